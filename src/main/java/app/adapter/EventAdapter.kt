/*
 * Shows a paged list of events as cards. Pages arrive through submitPage, which passes the
 * PagingData to the paging adapter for the given lifecycle, and DIFF_CALLBACK lets the adapter
 * compare old and new events. onCreateViewHolder inflates the card layout, confirms that each
 * required child exists and wraps the children in an EventCardBinding held by an EventCardHolder.
 * onBindViewHolder then fills that binding from an Event and attaches fresh click listeners that
 * pass the event to the constructor's callbacks.
 */
package app.adapter

import news.molo.android.R
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.paging.PagingData
import app.binding.EventCardBinding
import app.eventsui.EventsCallback
import androidx.paging.PagingDataAdapter
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import news.molo.android.core.model.Event

/**
 * Click callbacks. onBindViewHolder hands the event, bookmark, calendar and share callbacks to the
 * listeners it sets on each card.
 */
class EventAdapter(
    val onEventClicked: EventsCallback,
    val onBookmarkClicked: EventsCallback,
    val onAddToCalendarClicked: EventsCallback,
    val onLinkClicked: EventsCallback,
    val onShareClicked: EventsCallback
) : PagingDataAdapter<Event, EventCardHolder>(DIFF_CALLBACK) {

    companion object {
        @JvmField
        val DIFF_CALLBACK = ItemDiffCallback<Event>(4)
    }

    /** Shows [page] as the list's content, as submitData does. */
    fun submitPage(lifecycle: Lifecycle, page: PagingData<Event>) = submitData(lifecycle, page)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventCardHolder {
        // viewType is not read, so every row uses the same card layout. Inflating with the parent
        // but attachToRoot false gives the card the parent's layout params and leaves RecyclerView
        // to add the view itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_event_card, parent, false)

        // Every required child is looked up in turn; the id of the first missing one is reported.
        var missingId = R.id.card
        // The card view and the two icons are only checked for presence; they are not kept in the
        // binding.
        if (ViewBindings.findChildViewById<MaterialCardView>(view, R.id.card) != null) {
            missingId = R.id.event_card_content
            val content = ViewBindings.findChildViewById<TextView>(view, R.id.event_card_content)
            if (content != null) {
                missingId = R.id.event_card_bookmark_button
                val bookmarkButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.event_card_bookmark_button)
                if (bookmarkButton != null) {
                    missingId = R.id.event_card_date_icon
                    if (ViewBindings.findChildViewById<ImageView>(view, R.id.event_card_date_icon) != null) {
                        missingId = R.id.event_card_date
                        val dateText = ViewBindings.findChildViewById<TextView>(view, R.id.event_card_date)
                        if (dateText != null) {
                            missingId = R.id.event_card_location
                            val location = ViewBindings.findChildViewById<TextView>(view, R.id.event_card_location)
                            if (location != null) {
                                missingId = R.id.event_card_location_icon
                                if (ViewBindings.findChildViewById<ImageView>(view, R.id.event_card_location_icon) != null) {
                                    missingId = R.id.event_card_calendar_button
                                    val calendarButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.event_card_calendar_button)
                                    if (calendarButton != null) {
                                        missingId = R.id.event_card_share_button
                                        val shareButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.event_card_share_button)
                                        if (shareButton != null) {
                                            missingId = R.id.event_card_organization
                                            val organization = ViewBindings.findChildViewById<TextView>(view, R.id.event_card_organization)
                                            if (organization != null) {
                                                missingId = R.id.event_card_title
                                                val title = ViewBindings.findChildViewById<TextView>(view, R.id.event_card_title)
                                                if (title != null) {
                                                    missingId = R.id.image
                                                    val image = ViewBindings.findChildViewById<ImageView>(view, R.id.image)
                                                    if (image != null) {
                                                        // The layout root is cast to ConstraintLayout, so a
                                                        // layout with a different root type fails here with
                                                        // a ClassCastException.
                                                        val binding = EventCardBinding(
                                                            view as ConstraintLayout, content, bookmarkButton,
                                                            dateText, location, calendarButton, shareButton, organization, title, image
                                                        )

                                                        return EventCardHolder(binding)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // At this point missingId still holds the id whose lookup returned null. getResourceName
        // turns it into the full package:type/entry name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(
        holder: EventCardHolder,
        position: Int
    ) {
        // A null item, which paging gives for a placeholder, leaves the holder untouched. A
        // recycled card therefore keeps its earlier contents and listeners until real data is
        // bound.
        val event = getItem(position) ?: return

        val onEventClicked = onEventClicked
        val onBookmarkClicked = onBookmarkClicked
        val onAddToCalendarClicked = onAddToCalendarClicked
        val onShareClicked = onShareClicked

        event.apply {
            with(holder.binding) {
                // The start date is converted to an Instant and formatted with the holder's own
                // formatter.
                dateText.text = holder.dateTimeFormatter.format(eventStartDate.toInstant())

                // Glide is tied to the card's context. centerCrop fills the view, the placeholder
                // shows while the image loads, and the same drawable replaces a failed load.
                // Loading into the same ImageView replaces any request a recycled card still had
                // pending.
                Glide.with(root.context)
                    .load(event.image)
                    .centerCrop()
                    .placeholder(R.drawable.ic_image_placeholder)
                    .error(R.drawable.ic_image_placeholder)
                    .into(image)

                organization.apply {
                    // An empty organization name hides the label. Setting isVisible to false sets
                    // the view to GONE, so it takes no space.
                    isVisible = organizationName.isNotEmpty()
                    text = organizationName
                }

                title.text = event.title
                // Flags 0 is the legacy HTML mode, and no image getter or tag handler is given.
                content.text = Html.fromHtml(event.content, 0, null, null)

                // An empty event location falls back to the address.
                location.text = event.eventLocation.ifEmpty { event.address }

                // The selected state lets a state-dependent drawable show whether the event is
                // bookmarked.
                bookmarkButton.isSelected = event.bookmarked

                // Listeners are replaced on every bind, so a recycled card never acts on the event
                // it showed before. The bookmark listener also receives the holder.
                bookmarkButton.setOnClickListener(
                    ActionClickListener(holder, onBookmarkClicked, event, 3)
                )
                calendarButton.setOnClickListener(
                    ItemClickListener(onAddToCalendarClicked, 5, event)
                )
                shareButton.setOnClickListener(
                    ItemClickListener(onShareClicked, 6, event)
                )

                // A tap anywhere else on the card goes to onEventClicked.
                root.setOnClickListener(
                    ItemClickListener(onEventClicked, 7, event)
                )
            }
        }

    }
}
