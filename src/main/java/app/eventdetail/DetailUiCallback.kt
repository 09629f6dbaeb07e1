package app.eventdetail

import android.os.Bundle
import android.os.RemoteException
import android.text.Html
import android.view.View
import app.di.NavigateToWebView
import com.google.android.gms.maps.model.MarkerOptions as MapMarkerOptions
import com.google.android.gms.maps.model.RuntimeRemoteException as WrappedRemoteException
import com.google.android.gms.maps.CameraUpdateFactory
import state.Loaded
import state.GenericError as CancelAction
import state.Loading
import state.Failed
import app.events.ViewEvent
import com.google.android.material.snackbar.Snackbar
import app.util.BrowserUtils
import com.bumptech.glide.Glide
import news.molo.android.R
import news.molo.android.core.model.Event
import news.molo.android.core.model.EventOccurrence
import news.molo.android.feature.event.detail.DetailedEventFragment
import work.NavControllerFinder
import kotlin.jvm.functions.Function1

/**
 * One callback class serves several observers. action picks the handler, and event is cast to the
 * type that handler expects, so a wrong pairing fails with ClassCastException.
 */
class DetailUiCallback(
    val fragment: DetailedEventFragment,
    val action: Int
) : Function1<Any?, Any?> {

    override fun invoke(event: Any?) = when (action) {

        0 -> Unit.also {
            // Nothing happens when there is no previous back-stack entry.
            NavControllerFinder.find(fragment).previousBackStackEntry?.savedStateHandle?.set("reload_events", true)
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
            // Raw binder call (code 14) on the map delegate
            try {
                fragment.map.clear()
            } catch (e: RemoteException) {
                throw WrappedRemoteException(e)
            }
            val marker = MapMarkerOptions()
            // An event without coordinates throws here, after the text fields are already filled.
            val latLng = event.latLng ?: throw IllegalArgumentException("latlng cannot be null - a position is required.")
            marker.position(latLng)
            fragment.map.addMarker(marker)
            // Zoom level 15 centres the camera on the event's position.
            fragment.map.moveCamera(CameraUpdateFactory.newLatLngZoom(event.latLng, 15f))
            fragment.itemAdapter.submitList(event.tags)
        }

        3 -> {
            val navController = NavControllerFinder.find(fragment)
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
            NavControllerFinder.find(fragment).navigate(NavigateToWebView(event as String))
            Unit
        }

        8 -> {
            // The image url goes to the full-screen image under the "imageUrl" key.
            NavControllerFinder.find(fragment).navigate(R.id.bigImageFragment, Bundle().apply { putString("imageUrl", event as String) })
            Unit
        }

        else -> {
            // Any other action expects a ViewEvent. ViewEvent subtypes other than the three
            // handled here have no effect.
            event as ViewEvent
            val context = fragment.requireContext()
            val dialog = fragment.resourceHelper
            when (event) {
                is Failed -> {
                    dialog.dismiss()
                    val dest = event.error
                    // A CancelAction target goes through showDefaultError rather than showError.
                    if (dest == CancelAction)
                        BrowserUtils.showDefaultError(context)
                    else
                        BrowserUtils.showError(context, dest)
                }
                is Loading -> dialog.show()
                is Loaded<*> -> {
                    dialog.dismiss()
                    val root = fragment.binding!!.root
                    Snackbar.make(root, root.resources.getText(2131951735), Snackbar.LENGTH_SHORT).show()
                }
            }
            Unit
        }
    }

}
