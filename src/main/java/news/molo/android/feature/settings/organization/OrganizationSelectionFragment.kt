package news.molo.android.feature.settings.organization

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ActionCallback
import app.adapter.OrganizationSettingsAdapter
import app.adapter2.MultiRoleAdapter
import app.callbacks.ObserverAdapter2
import app.picker.EdgeToEdgeDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import news.molo.android.R
import organization.selection.OrganizationClickListener
import organization.selection.OrganizationSelectionCallback
import organization.selection.OrganizationSelectionViewModel
import organization.selection.PushSettingsListener

/**
 * Shows a list of organizations with two buttons; item, detail and toggle clicks from the adapter
 * go to their own listeners.
 */
@AndroidEntryPoint
class OrganizationSelectionFragment : EdgeToEdgeDialogFragment(R.layout.activity_organization_picker) {

    private var binding: T0.m_2? = null
    private val viewModel by viewModels<OrganizationSelectionViewModel>()

    /**
     * Collects the adapter click observers registered in onViewCreated; onDestroyView calls b() on
     * it once per view.
     */
    private val disposables = B4.d_2(1)

    override fun onDestroyView() {
        super.onDestroyView()
        // b() runs before binding is dropped, so the click observers are handled while the views
        // still exist.
        disposables.b()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Id of the view being looked up, reported when it is missing
        var id = 2131296875
        // The three lookups run in order, and id is updated before each so the exception names the
        // first missing view.
        val primaryButton: Button? = x4.h_2.k(view, 2131296875)
        if (primaryButton != null) {
            id = 2131296876
            val list: RecyclerView? = x4.h_2.k(view, 2131296876)
            if (list != null) {
                id = 2131296877
                val secondaryButton: Button? = x4.h_2.k(view, 2131296877)
                if (secondaryButton != null) {
                    view as ConstraintLayout
                    val binding = T0.m_2(primaryButton, list, secondaryButton, 7)
                    this.binding = binding

                    val adapter = OrganizationSettingsAdapter()

                    (binding.j as RecyclerView).adapter = adapter

                    val listLiveData = viewModel.organizations
                    val listCallback = ObserverAdapter2(
                        16,
                        ActionCallback(adapter, 2)
                    )
                    // The list and the selection share ObserverAdapter2 with the same first
                    // argument and differ only in the callback.
                    listLiveData.observe(this, listCallback)

                    val selectionLiveData = viewModel.organizationSelection
                    val selectionCallback = ObserverAdapter2(
                        16,
                        OrganizationSelectionCallback(this, 0)
                    )
                    selectionLiveData.observe(this, selectionCallback)

                    (binding.i as Button).setOnClickListener(
                        OrganizationClickListener(this, 0)
                    )

                    (binding.k as Button).setOnClickListener(
                        OrganizationClickListener(this, 1)
                    )

                    val pushSettingsLiveData = viewModel.pushSettings
                    val pushSettingsCallback = ObserverAdapter2(
                        16,
                        OrganizationSelectionCallback(this, 1)
                    )
                    pushSettingsLiveData.observe(this, pushSettingsCallback)

                    val callback = PushSettingsListener(this, 0)
                    // One onError and one onComplete pair is shared by all three click observers.
                    val onError = C4.c_2.d
                    val onComplete = C4.c_2.b
                    // Each click stream gets its own observer, which is added to disposables right
                    // after subscribing so onDestroyView reaches it.
                    val itemObserver = D4.b_2(callback, onError, onComplete)
                    adapter.itemClicks.j(itemObserver)
                    y2.a_2.a(itemObserver, disposables)
                    val detailObserver = D4.b_2(
                        MultiRoleAdapter(
                            this, 28
                        ),
                        onError, onComplete
                    )
                    adapter.detailClicks.j(detailObserver)
                    disposables.a(detailObserver)
                    val toggleObserver = D4.b_2(
                        PushSettingsListener(this, 1),
                        onError,
                        onComplete
                    )
                    adapter.toggleClicks.j(toggleObserver)
                    disposables.a(toggleObserver)
                    return
                }
            }
        }
        // Reached only when a lookup returns null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
