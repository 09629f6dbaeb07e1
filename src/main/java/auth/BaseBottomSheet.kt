/*
 * Bottom sheet base that always inflates the login layout and resolves view models through the
 * activity's Hilt factory.
 */
package auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import news.molo.android.R

/** Bottom sheet that inflates the layout of its kind; kind 0 is the login sheet. */
open class BaseBottomSheet(private val kind: Int) : BottomSheetDialogFragment() {

    /**
     * kind is not consulted here. Every instance inflates bottom_sheet_login without attaching it
     * to the container, because the dialog adds the view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottom_sheet_login, container, false)

    /** The login view model (DI #13) comes from the activity's Hilt factory, as on the info screen. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(requireActivity(), super.defaultViewModelProviderFactory)
}
