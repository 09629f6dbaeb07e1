/*
 * Shows a dialog where the user picks organizations and saves the choice. onViewCreated finds the
 * close button, list and save button, then gives the list its adapter. It observes three
 * view-model LiveData streams (organizations, current selection, save result) against the view
 * lifecycle. It sets click listeners on both buttons and subscribes RxJava observers to the
 * adapter's three click streams. The LiveData observers end on their own when the view is
 * destroyed. The Rx subscriptions are held in disposables and released in onDestroyView, so each
 * new view starts with a fresh set.
 */
package news.molo.android.feature.settings.organization

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ActionCallback
import app.adapter.OrganizationSettingsAdapter
import app.adapter.MultiRoleAdapter
import app.callbacks.UnitFunctionObserver
import app.picker.EdgeToEdgeDialogFragment
import androidx.viewbinding.ViewBindings
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import news.molo.android.databinding.ActivityOrganizationPickerBinding
import news.molo.android.R
import organization.selection.OrganizationClickListener
import organization.selection.OrganizationSelectionCallback
import organization.selection.OrganizationSelectionViewModel
import organization.selection.PushSettingsListener

@AndroidEntryPoint
class OrganizationSelectionFragment : EdgeToEdgeDialogFragment(R.layout.activity_organization_picker) {

    /**
     * Set in onViewCreated and set back to null in onDestroyView, so it must not be read outside
     * that window.
     */
    private var binding: ActivityOrganizationPickerBinding? = null
    /**
     * The owner is this fragment, so the view model lasts as long as the fragment, not its view,
     * and is built by the factory below.
     */
    val viewModel by viewModels<OrganizationSelectionViewModel>()

    /**
     * The getter is evaluated on each access and wraps the default factory in Hilt's factory for
     * the hosting activity; requireActivity throws if the fragment is not attached.
     */
    override val defaultViewModelProviderFactory: androidx.lifecycle.ViewModelProvider.Factory
        get() = dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(requireActivity(), super.defaultViewModelProviderFactory)

    /**
     * Collects the adapter click observers registered in onViewCreated; onDestroyView clears it
     * once per view.
     */
    private val disposables = CompositeDisposable()

    /**
     * clear() is used rather than dispose() because a disposed CompositeDisposable would dispose
     * anything added to it later, which would break the subscriptions made when the view is
     * created again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // clear() runs before binding is dropped, so the click observers are handled while the views
        // still exist.
        disposables.clear()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Id of the view being looked up, reported when it is missing
        var id = R.id.organization_picker_close
        // The lookups are chained and id is updated before each, so the exception names the first
        // missing view.
        val closeButton: Button? = ViewBindings.findChildViewById(view, R.id.organization_picker_close)
        if (closeButton != null) {
            id = R.id.organization_picker_list
            val list: RecyclerView? = ViewBindings.findChildViewById(view, R.id.organization_picker_list)
            if (list != null) {
                id = R.id.organization_picker_save
                val saveButton: Button? = ViewBindings.findChildViewById(view, R.id.organization_picker_save)
                if (saveButton != null) {
                    view as ConstraintLayout
                    // Kept in a local as well, so the rest of the setup reads a non-null binding
                    // without !!.
                    val binding = ActivityOrganizationPickerBinding(view, closeButton, list, saveButton)
                    this.binding = binding

                    val adapter = OrganizationSettingsAdapter()

                    binding.list.adapter = adapter

                    // Observing with viewLifecycleOwner delivers values only while the view is
                    // started and removes the observer when the view is destroyed.
                    val listLiveData = viewModel.organizations
                    val listCallback = UnitFunctionObserver(
                        16,
                        ActionCallback(adapter, 2)
                    )
                    // The list and the selection share UnitFunctionObserver with the same first
                    // argument and differ only in the callback.
                    listLiveData.observe(viewLifecycleOwner, listCallback)

                    val selectionLiveData = viewModel.organizationSelection
                    val selectionCallback = UnitFunctionObserver(
                        16,
                        OrganizationSelectionCallback(this, 0)
                    )
                    selectionLiveData.observe(viewLifecycleOwner, selectionCallback)

                    // The close and save buttons share one listener class and differ only in its
                    // second argument.
                    binding.closeButton.setOnClickListener(
                        OrganizationClickListener(this, 0)
                    )

                    binding.saveButton.setOnClickListener(
                        OrganizationClickListener(this, 1)
                    )

                    // A third LiveData observer, reusing OrganizationSelectionCallback with the
                    // second argument 1.
                    val pushSettingsLiveData = viewModel.organizationsSaved
                    val pushSettingsCallback = UnitFunctionObserver(
                        16,
                        OrganizationSelectionCallback(this, 1)
                    )
                    pushSettingsLiveData.observe(viewLifecycleOwner, pushSettingsCallback)

                    val callback = PushSettingsListener(this, 0)
                    // One onError and one onComplete are shared by all three observers; with
                    // ON_ERROR_MISSING, an error from a click stream goes to RxJavaPlugins.onError
                    // as OnErrorNotImplementedException.
                    val onError = Functions.ON_ERROR_MISSING
                    val onComplete = Functions.EMPTY_ACTION
                    val itemObserver = LambdaObserver(callback, onError, onComplete, Functions.emptyConsumer())
                    // subscribe() returns nothing here, so the LambdaObserver itself is the
                    // Disposable that is added to disposables next.
                    adapter.itemClicks.subscribe(itemObserver)
                    disposables.add(itemObserver)
                    // The detail-click observer uses MultiRoleAdapter as its onNext consumer but
                    // otherwise matches the item and toggle observers.
                    val detailObserver = LambdaObserver(
                        MultiRoleAdapter(
                            this, 28
                        ),
                        onError, onComplete, Functions.emptyConsumer()
                    )
                    adapter.detailClicks.subscribe(detailObserver)
                    disposables.add(detailObserver)
                    val toggleObserver = LambdaObserver(
                        PushSettingsListener(this, 1),
                        onError,
                        onComplete,
                        Functions.emptyConsumer()
                    )
                    // The toggle stream reuses PushSettingsListener with argument 1, while item
                    // clicks use argument 0.
                    adapter.toggleClicks.subscribe(toggleObserver)
                    disposables.add(toggleObserver)
                    return
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
