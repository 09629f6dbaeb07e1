package app.eventdetail

import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.navigation.fragment.NavHostFragment as NavControllerFinder
import app.di.NavigateToWebView
import app.util.BrowserUtils
import com.bumptech.glide.Glide
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.snackbar.Snackbar
import news.molo.android.core.model.Event
import news.molo.android.core.model.EventOccurrence
import news.molo.android.feature.event.detail.DetailedEventFragment
import state.AreasLoaded
import state.DismissEvent
import state.ErrorEvent
import state.GenericError
import state.ViewEvent

/**
 * One callback class serves several observers. action picks the handler, and event is cast to the
 * type that handler expects, so a wrong pairing fails with ClassCastException.
 */
class DetailUiCallback(
    val fragment: DetailedEventFragment,
    val action: Int
) : (Any?) -> Any? {

    override fun invoke(event: Any?) = when (action) {

        0 -> Unit.also {
            // Nothing happens when there is no previous back-stack entry.
            NavControllerFinder.findNavController(fragment).previousBackStackEntry?.savedStateHandle?.set("reload_events", true)
        }

        // Each occurrence becomes start, "bis", then end on its own line, ending in a newline so
        // joined occurrences stay separated.
        1 -> {
            "${fragment.dateTimeFormat.format((event as EventOccurrence).startDate)} bis" +
                    "\n${fragment.dateTimeFormat.format(event.endDate)}" + "\n"
        }

        2 -> {
            val event: Event = event as Event
            Glide.with(fragment).load(event.image).centerCrop().placeholder(2131165587).into(fragment.binding!!.imageView)
            fragment.binding!!.organizerText.text = fragment.binding!!.root.context.getString(2131951780, event.organizationName)
            fragment.binding!!.imageSourceText.visibility = if (event.imageSourceName.isNotEmpty()) View.VISIBLE else View.GONE
            fragment.binding!!.imageSourceText.text = fragment.binding!!.root.context.getString(2131951904, event.imageSourceName)
            // The day comes from the first occurrence and is null when there are none, while the
            // month uses eventStartDate.
            fragment.binding!!.dayText.text = event.occurrences.firstOrNull()?.startDate?.let { fragment.dayFormat.format(it) }
            fragment.binding!!.monthText.text = fragment.monthFormat.format(event.eventStartDate)
            fragment.binding!!.titleText.text = event.title
            // The separator is empty because every entry already ends in a newline.
            @Suppress("UNCHECKED_CAST")
            fragment.binding!!.occurrencesText.text = event.occurrences.joinToString(
                "",
                transform = DetailUiCallback(fragment, 1) as (EventOccurrence) -> CharSequence
            )
            // A location name, when present, goes on the line above the address.
            if (event.eventLocation != "") {
                fragment.binding!!.locationText.text = event.eventLocation + "\n" + event.address
            } else {
                fragment.binding!!.locationText.text = event.address
            }
            fragment.binding!!.addressText.text = event.address
            fragment.binding!!.contentText.text = Html.fromHtml(event.content, Html.FROM_HTML_MODE_LEGACY, null, null)
            fragment.binding!!.bookmarkButton.isSelected = event.bookmarked
            fragment.binding!!.linkButton.visibility = if (event.link.isNotEmpty()) View.VISIBLE else View.GONE
            // Only this event's pin stays on the map.
            fragment.map.clear()
            fragment.map.addMarker(MarkerOptions().position(event.latLng))
            // Zoom level 15 centres the camera on the event's position.
            fragment.map.moveCamera(CameraUpdateFactory.newLatLngZoom(event.latLng, 15f))
            fragment.itemAdapter.submitList(event.tags)
        }

        3 -> {
            val navController = NavControllerFinder.findNavController(fragment)
            // This handler expects an Int organization id, which goes to the destination under the
            // "organizationId" key.
            val organizationId = event as Int
            val bundle = Bundle()
            bundle.putInt("organizationId", organizationId)
            navController.navigate(2131296812, bundle, null)
            Unit
        }

        4 -> {
            BrowserUtils.addToCalendar(fragment.requireContext(), event as Event)
            Unit
        }

        5 -> {
            BrowserUtils.openMap(fragment.requireContext(), event as Event)
            Unit
        }

        6 -> {
            NavControllerFinder.findNavController(fragment).navigate(NavigateToWebView(event as String))
            Unit
        }

        else -> {
            // Any other action expects a ViewEvent. ViewEvent subtypes other than the three
            // handled here have no effect.
            event as ViewEvent<*>
            val context = fragment.requireContext()
            val dialog = fragment.resourceHelper
            when (event) {
                is ErrorEvent -> {
                    dialog.dismiss()
                    val dest = event.error
                    // A GenericError goes through showDefaultError rather than showError.
                    if (dest == GenericError)
                        BrowserUtils.showDefaultError(context)
                    else
                        BrowserUtils.showError(context, dest)
                }
                is DismissEvent -> dialog.showLoading()
                is AreasLoaded<*> -> {
                    dialog.dismiss()
                    val root = fragment.binding!!.root
                    Snackbar.make(root, root.resources.getText(2131951735), Snackbar.LENGTH_SHORT).show()
                }
            }
            Unit
        }
    }

}
