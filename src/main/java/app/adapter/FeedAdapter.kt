/*
 * Shows either paged events or paged postings in one adapter class, and which public constructor
 * is used fixes the choice. Each constructor passes a mode, its two callbacks and a diff callback
 * to the private primary constructor. That constructor stores the callbacks as untyped Function1
 * values. The create and bind methods dispatch on mode and cast the callbacks and items back to
 * the types that mode implies. Event rows come from item_event_date and send bookmark taps through
 * ActionClickListener; posting rows come from item_posting and have a delete button handled by
 * DeletePostClickListener.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView

import androidx.paging.PagingDataAdapter

import app.posting.PostingFragmentCallback

import databinding.EventDateItemBinding
import databinding.PostingItemBinding

import androidx.viewbinding.ViewBindings

import news.molo.android.R
import news.molo.android.core.model.Event
import news.molo.android.core.model.Posting
import news.molo.android.core.model.PostingType

/**
 * mode is a private val, so it never changes after construction; every row of one adapter has the
 * same holder type, and viewType is not needed to tell rows apart.
 */
class FeedAdapter private constructor(
    private val mode: Int,
    private val onItemClicked: Function1<*, *>,
    private val onItemAction: Function1<*, *>,
    diffCallback: ItemDiffCallback<Any>
) :
    PagingDataAdapter<Any, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Used for event lists; onBookmarkClicked must accept (Event, Boolean) pairs, because
     * ActionClickListener kind 2 casts the callback to that function type.
     */
    constructor(
        onEventClicked: (Event) -> Unit,
        onBookmarkClicked: (Pair<Event, Boolean>) -> Unit
    ) : this(FEED_MODE_EVENTS, onEventClicked, onBookmarkClicked, ItemDiffCallback(3))

    /**
     * Used for posting lists; both callbacks share the PostingFragmentCallback type and are told
     * apart only by their position in the call.
     */
    constructor(
        onPostingClicked: PostingFragmentCallback,
        onDeletePost: PostingFragmentCallback
    ) : this(FEED_MODE_POSTINGS, onPostingClicked, onDeletePost, ItemDiffCallback(6))

    /**
     * viewType is ignored, and any mode other than FEED_MODE_EVENTS builds a posting holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        when (mode) {
            FEED_MODE_EVENTS -> onCreateEventViewHolder(parent)
            else -> onCreatePostingViewHolder(parent)
        }

    /**
     * Binding must follow the same mode as creation, because each bind method casts the holder to
     * the class its matching create method returns.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            FEED_MODE_EVENTS -> onBindEventViewHolder(holder, position)
            else -> onBindPostingViewHolder(holder, position)
        }
    }

    /**
     * Inflates item_posting and checks its children in order, storing each id in missingId before
     * its lookup so that the error below names the first absent view.
     */
    private fun onCreatePostingViewHolder(
        parent: ViewGroup,
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_posting, parent, false)
        //look up the required child views, remembering the id of the first missing one
        var missingId = R.id.posting_image
        run {
            val image = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = R.id.image_source
            val imageSource = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.posting_bookmarked_count
            val bookmarkedCount = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.posting_bookmarked_icon
            // This is only a presence check, and so is the check at R.id.posting_viewed_icon. Neither view is
            // kept in the binding.
            if (ViewBindings.findChildViewById<ImageView>(view, missingId) == null) return@run
            missingId = R.id.posting_content
            val content = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.posting_date
            val date = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.posting_delete_button
            val deleteButton = ViewBindings.findChildViewById<Button>(view, missingId) ?: return@run
            missingId = R.id.posting_title
            val title = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.posting_viewed_count
            val viewedCount = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.posting_viewed_icon
            if (ViewBindings.findChildViewById<ImageView>(view, missingId) == null) return@run
            missingId = R.id.type_indicator
            val typeIndicator = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            // The root is cast to MaterialCardView for this layout, unlike the event layout, whose
            // root is cast to ConstraintLayout.
            val binding = PostingItemBinding(
                view as MaterialCardView, image, imageSource, bookmarkedCount, content, date,
                deleteButton, title, viewedCount, typeIndicator
            )
            // Because run is inline, this return exits onCreatePostingViewHolder; the throw is
            // reached only after a failed lookup.
            return PostingHolder(binding)
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    private fun onCreateEventViewHolder(
        parent: ViewGroup,
    ): RecyclerView.ViewHolder {
        // Inflates item_event_date without attaching it, leaving RecyclerView to add the view to
        // the parent.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_event_date, parent, false)
        //look up the required child views, remembering the id of the first missing one
        var missingId = R.id.card
        run {
            // The presence checks here and below keep their views out of EventDateItemBinding but
            // still fail creation when those views are absent.
            if (ViewBindings.findChildViewById<MaterialCardView>(view, missingId) == null) return@run
            missingId = R.id.event_bookmark_button
            val bookmarkButton = ViewBindings.findChildViewById<ImageButton>(view, missingId) ?: return@run
            missingId = R.id.event_day
            val dayText = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.event_date_box
            if (ViewBindings.findChildViewById<LinearLayout>(view, missingId) == null) return@run
            missingId = R.id.event_details
            val detailsText = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.event_month
            val monthText = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.event_title
            val titleText = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.event_year
            val yearText = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.event_separator
            if (ViewBindings.findChildViewById<View>(view, missingId) == null) return@run
            val binding = EventDateItemBinding(
                view as ConstraintLayout, bookmarkButton, dayText, detailsText, monthText,
                titleText, yearText
            )
            return EventDateItemHolder(binding)
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    private fun onBindEventViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val eventHolder = holder as EventDateItemHolder
        // The item is cast to Event, so the paged data must hold events in this mode; a null item,
        // as for a position not yet loaded, skips binding.
        val item = getItem(position) as Event? ?: return
        eventHolder.apply {
            with(item) {
                // The start date is converted to an Instant once and then formatted separately
                // into day, month, year and time by the holder's formatters.
                val date = this.eventStartDate.toInstant()
                binding.apply {

                    dayText.text = EventDateItemHolder.dayFormatter.format(date)
                    monthText.text = EventDateItemHolder.monthFormatter.format(date)
                    yearText.text = EventDateItemHolder.yearFormatter.format(date)
                    titleText.text = item.title

                    //choose the location and address
                    val localTimeString = EventDateItemHolder.timeFormatter.format(date)
                    // The location is preferred, and the address is used only when the location is
                    // empty. The two parts are joined with no separator: with an empty location,
                    // the details read the formatted time followed directly by the address.
                    val addressText = eventLocation.ifEmpty { item.address }
                    detailsText.text = "$localTimeString$addressText"

                    //set the state of the bookmark button
                    bookmarkButton.isSelected = item.bookmarked
                    //if the bookmark button is clicked, toggle the bookmark state and notify the callback
                    bookmarkButton.setOnClickListener(
                        ActionClickListener(
                            eventHolder,
                            onItemAction,
                            item,
                            ActionClickListener.BOOKMARK_EVENT_ACTION
                        )
                    )
                    //set the click listener for the item
                    root.setOnClickListener(
                        ItemClickListener(
                            onItemClicked,
                            3,
                            item
                        )
                    )
                }
            }
        }
    }

    private fun onBindPostingViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val postingHolder = holder as PostingHolder
        val item = getItem(position) as Posting? ?: return
        // Both callbacks are cast back to PostingFragmentCallback, which matches what the posting
        // constructor accepts.
        val onPostingClicked = onItemClicked as PostingFragmentCallback
        val onDeletePost = onItemAction as PostingFragmentCallback
        postingHolder.apply {
            binding.apply {
                //load image from URL using Glide, if there is one
                val imageURL = item.imageURL
                // Only a null imageURL takes the clearing branch; any non-null URL is handed to
                // Glide, which shows the placeholder until the picture loads.
                if (imageURL != null) {
                    Glide.with(root.context).load(imageURL).centerCrop()
                        .placeholder(R.drawable.ic_image_placeholder).into(image)
                } else {
                    // A recycled row drops the previous posting's load and picture, as a new row shows none.
                    Glide.with(root.context).clear(image)
                    image.setImageDrawable(null)
                }
                title.text = item.title
                content.text = item.content
                date.text = dateFormat.format(item.date)
                // The counts are shown through toString, with no grouping or abbreviation.
                viewedCount.text = item.viewedCount.toString()
                bookmarkedCount.text = item.bookmarkedCount.toString()
                // The image source label is hidden when the source is empty, but its text is set
                // either way.
                imageSource.visibility = if (item.imageSource.isNotEmpty()) View.VISIBLE else View.GONE
                imageSource.text = root.context.getString(R.string.image_source_text, item.imageSource)
                //only mark postings of the article type
                typeIndicator.visibility = if (item.type != PostingType.ARTICLE) View.GONE else View.VISIBLE
                // Every posting gets the collective colour on the indicator; only the indicator's
                // visibility depends on the posting type.
                typeIndicator.setBackgroundResource(R.color.org_type_collective)
                //set the click listener for the item
                root.setOnClickListener(ItemClickListener(onPostingClicked, 12, item))
                deleteButton.setOnClickListener(
                    DeletePostClickListener(postingHolder, onDeletePost, item, onPostingClicked)
                )
            }
        }
    }

    /**
     * These modes are private, so callers select a mode only through the two public constructors.
     */
    companion object {
        private const val FEED_MODE_EVENTS: Int = 0
        private const val FEED_MODE_POSTINGS: Int = 1
    }
}
