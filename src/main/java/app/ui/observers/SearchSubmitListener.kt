/*
 * Handles the keyboard action of several search fields, choosing the behaviour by kind and casting
 * host to the fragment that kind expects. Kinds 0 and 3, and any kind above 3, copy the search
 * view's text into the search bar and hide the search view. Kinds 1 and 2 read the location field
 * and start RxUtils.searchLocation with the view model, the view lifecycle owner and three
 * callbacks. Every branch returns false.
 */
package app.ui.observers

import android.view.KeyEvent
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.callbacks.ClassifiedCallback
import app.location.EventLocationCallbacks
import app.location.EventLocationFragment
import app.location.PickerCallbacks
import app.reactive.RxUtils
import news.molo.android.feature.area.AreaSelectionFragment
import news.molo.android.feature.event.EventsFragment
import news.molo.android.feature.molos.NewsFeedFragment

class SearchSubmitListener(val host: Fragment, val kind: Int) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (kind) {
            0 -> {
                // A host of any other type throws ClassCastException here, and the same holds in
                // every branch.
                val host = host as AreaSelectionFragment
                host.binding!!.searchBar.setText(host.binding!!.searchView.text)
                host.binding!!.searchView.hide()
                return false
            }
            1 -> {
                val host = host as EventLocationFragment
                // When the layout has no edit text, the chain yields null, and toString() on it
                // gives the text "null". That text is then searched.
                val location = host.binding!!.locationInputLayout.editText?.text.toString()
                val viewModel = host.viewModelDelegate.value
                // viewLifecycleOwner throws if the fragment currently has no view.
                val owner = host.viewLifecycleOwner
                RxUtils.searchLocation(viewModel, location, owner, PickerCallbacks(
                            host,
                            4
                        ), PickerCallbacks(
                         host,
                        5
                    ), PickerCallbacks(
                            host,
                        0
                    ))
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false
            }
            2 -> {
                val host = host as EventLocationFragment
                val location = host.binding!!.locationInputLayout.editText?.text.toString()
                val viewModel = host.viewModelDelegate.value
                val owner = host.viewLifecycleOwner

                // Kind 2 differs from kind 1 only in the three callbacks it passes.
                RxUtils.searchLocation(viewModel, location, owner, ClassifiedCallback(16), EventLocationCallbacks(
                            host,
                            1
                        ), EventLocationCallbacks(
                        host,
                        2
                    ))
                return false
            }
            // Kind 3 does the same as kind 0, but for EventsFragment.
            3 -> {
                val host = host as EventsFragment
                host.binding!!.searchBar.setText(host.binding!!.searchView.text)
                host.binding!!.searchView.hide()
                return false
            }
            else -> {
                val host = host as NewsFeedFragment
                host.binding!!.searchBar.setText(host.binding!!.searchView.text)
                host.binding!!.searchView.hide()
                return false
            }
        }
    }
}
