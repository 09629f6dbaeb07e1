/*
 * Routes one value from the area-selection screen by kind. Kind 0 hands a chosen area to the view
 * model. Kind 1 renders the load state of the area list. Kind 2 renders the result of an area
 * update, may store the area as the current location, and then closes the fragment. Any other kind
 * starts an area search. Kinds 1 and 2 use the same progress dialog and the same error display.
 */
package app.ui.observers

import android.view.View
import app.callbacks.ClassifiedCallback
import app.callbacks.SwitchLambda
import delegates.DispatcherHolder
import app.events.DefaultError
import app.events.ErrorEvent
import app.events.LoadingEvent
import app.events.SuccessEvent
import app.events.ViewEvent
import app.prefs.SharedPrefs
import app.util.BrowserUtils
import io.reactivex.rxjava3.kotlin.addTo
import news.molo.android.core.model.Area
import news.molo.android.feature.area.AreaSelectionFragment

/**
 * Callback shared by [AreaSelectionFragment]; [kind] selects which of its observers this instance acts as.
 */
class AreaSelectionHandler(
    val fragment: AreaSelectionFragment,
    val kind: Int
) : (Any?) -> Unit {
    /**
     * Each branch casts the value to the type its kind expects, so a payload of another type fails with
     * ClassCastException.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val area = value as Area
                // Kind 0 only passes the area on and changes nothing on screen here.
                fragment.viewModel.value.selectArea(area)
            }
            // Kind 1 renders the area list's load state. Error and success both call
            // dialog.dismiss() before acting, and loading calls showLoading.
            1 -> {
                val state = value as ViewEvent
                val context = fragment.requireContext()
                // The dialog is read from the fragment's delegated property at index 0, and kind 2
                // reads the same one, so a loading event from either stream shows the same dialog.
                val dialog = fragment.progressDialog.getValue(fragment, AreaSelectionFragment.delegatedProperties[0])
                when (state) {
                    is ErrorEvent -> {
                        dialog.dismiss()
                        val error = state.error
                        // DefaultError is matched by equality, so only that value gets the generic
                        // message. Any other error goes to showError unchanged.
                        if (error == DefaultError) {
                            BrowserUtils.showDefaultError(context)
                        } else {
                            BrowserUtils.showError(context, error)
                        }
                    }
                    is LoadingEvent -> dialog.showLoading()
                    is SuccessEvent -> {
                        dialog.dismiss()
                        val areas = state.data as List<Area>
                        // Both empty-state texts use the same test, written two ways. With 0 areas
                        // both are VISIBLE, and with 3 areas both are GONE.
                        fragment.binding!!.emptyTitleText.visibility = if (areas.isEmpty()) View.VISIBLE else View.GONE
                        fragment.binding!!.emptyMessageText.visibility = if (!areas.isEmpty()) View.GONE else View.VISIBLE
                        // The list is submitted even when it is empty, so the adapter replaces any
                        // earlier items with none.
                        fragment.adapter.submitList(areas)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            2 -> {
                val state = value as ViewEvent
                val context = fragment.requireContext()
                val dialog = fragment.progressDialog.getValue(fragment, AreaSelectionFragment.delegatedProperties[0])
                when (state) {
                    is ErrorEvent -> {
                        dialog.dismiss()
                        val error = state.error
                        if (error == DefaultError) {
                            BrowserUtils.showDefaultError(context)
                        } else {
                            BrowserUtils.showError(context, error)
                        }
                    }
                    is LoadingEvent -> dialog.showLoading()
                    is SuccessEvent -> {
                        dialog.dismiss()
                        val area = state.data as Area
                        // Only when showAll is set is the area stored as the current location: the
                        // name is applied, the name is written under the preference key, and the
                        // id is saved. Otherwise only the callback and the dismissal run.
                        if (fragment.showAll) {
                            BrowserUtils.applyAreaName(fragment.requireContext(), area.name)
                            val sharedPreferences = SharedPrefs.getPreferences(fragment.requireContext())
                            // apply() updates the in-memory preferences at once and writes to disk
                            // in the background.
                            sharedPreferences.edit().putString("news.molo.location.name", area.name).apply()
                            SharedPrefs.putLocationId(
                                SharedPrefs.getPreferences(fragment.requireContext()), area.id
                            )
                        }
                        // The callback is optional and runs before fragment.dismiss().
                        val onSelected = fragment.onAreaSelected
                        if (onSelected != null) {
                            onSelected.invoke(area)
                        }
                        // Closing runs last, so the callback still sees the fragment attached.
                        fragment.dismiss()
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                // Any kind other than 0, 1 or 2 treats the value as search text, including
                // negative kinds.
                val areaName = value as String
                val viewModel = fragment.viewModel.value
                // The search subscription goes into the view model's disposables, so its lifetime
                // follows that container and not the fragment's view.
                DispatcherHolder.subscribeBy(BrowserUtils.searchAreas(
                        viewModel.areaRepository,
                        areaName,
                        null,
                        null,
                        6
                    ), ClassifiedCallback(2), SwitchLambda(2, viewModel, areaName)).addTo(viewModel.disposables)
            }
        }
    }
}
