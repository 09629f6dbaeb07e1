/*
 * Shows the user's organization summaries in a list and refetches them on resume, on a location
 * broadcast, and when another screen sets the refresh flag in this entry's saved state. The view
 * model's LiveData feeds the adapter, and adapter clicks go to MultiRoleAdapter. The binding and
 * the click subscription live between onViewCreated and onDestroyView, and the broadcast receiver
 * lives between onStart and onStop.
 */
package organization.selection

import app.adapter.OrganizationSummaryAdapter
import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import app.adapter.MultiRoleAdapter
import news.molo.android.R
import news.molo.android.databinding.OrganizationSummaryBinding
import app.receiver.EventReceiver

@AndroidEntryPoint
class OrganizationSummaryFragment : Fragment(R.layout.organization_summary) {

    val viewModel: OrganizationSummaryViewModel by viewModels()

    override val defaultViewModelProviderFactory: androidx.lifecycle.ViewModelProvider.Factory
        get() = dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(requireActivity(), super.defaultViewModelProviderFactory)
    private val disposables = CompositeDisposable()
    /**
     * Created in init because it needs this fragment; it is registered in onStart and unregistered
     * in onStop.
     */
    private val locationReceiver: BroadcastReceiver

    override fun onStop() {
        super.onStop()
        LocalBroadcastManager.getInstance(requireContext())
            .unregisterReceiver(locationReceiver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing here ends the click subscription of the old adapter; each new view subscribes
        // again.
        disposables.clear()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Refetches every time the fragment resumes, so returning from another screen reloads the
        // list.
        viewModel.fetchSummaries()
    }

    override fun onStart() {
        super.onStart()
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(locationReceiver, IntentFilter("location_change_action"))
    }

    private var binding: OrganizationSummaryBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = OrganizationSummaryBinding.bind(view)
        val adapter = OrganizationSummaryAdapter()
        binding!!.recyclerView.adapter = adapter

        viewModel.organizations.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }

        adapter.clicksRelay
            .subscribe(MultiRoleAdapter(this, 29))
            .addTo(disposables)

        // If another screen sets refresh_organisations on this entry, SummaryRefreshCallback kind
        // 1 refetches. LiveData also delivers a value that is already stored when observation
        // starts.
        findNavController()
            .currentBackStackEntry
            ?.savedStateHandle
            ?.getLiveData<Boolean>("refresh_organisations")
            ?.observe(viewLifecycleOwner, Observer<Boolean>(SummaryRefreshCallback(this, 1)))
    }

    init {
        // The receiver wraps SummaryRefreshCallback kind 0, so each received location broadcast
        // triggers a refetch.
        locationReceiver = EventReceiver(SummaryRefreshCallback(this, 0), 2)
    }
}
