/*
 * Shows a screen with a list fed by the view model, plus four buttons whose visibility follows the
 * login state. onViewCreated looks up every required child view and builds the binding by hand. It
 * then attaches the adapter and layout manager, registers the menu provider and click listeners,
 * and observes three LiveData streams tied to the view lifecycle. handleMenuAction routes a
 * ListItem by its ordinal, and sends logged-out users to a login bottom sheet for the two items
 * that need an account. Button visibility is set on view creation and again on every resume, so a
 * login made elsewhere shows up when the screen returns.
 */
package news.molo.android.feature.info

import news.molo.android.R
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton

import app.adapter.MultiTypeAdapter
import app.callbacks.UnitFunctionObserver
import loginresults.LoginResultCallback
import fragments.InfoFragmentBase
import app.menu.FragmentMenuProvider
import androidx.core.view.MenuHost

import menuitems.ListItem
import bindings.InfoBinding
import info.InfoFragmentCallback
import info.InfoFragmentClickListener
import info.InfoFragmentHandler
import info.InfoLoadingDialog
import info.InfoViewModel
import info.InfoViewModelHandler

import androidx.viewbinding.ViewBindings
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy

import browser.BrowserUtils

import news.molo.android.core.helper.NonScrollableLayoutManager
import news.molo.android.core.model.MoloLinkType
import news.molo.android.feature.auth.login.LoginBottomSheet

class InfoFragment : InfoFragmentBase(1) {

    /**
     * Set in onViewCreated and cleared in onDestroyView; every binding!! access assumes it runs
     * between those two calls.
     */
    var binding: InfoBinding? = null
    /**
     * viewModels() scopes the view model to this fragment, so its state survives view recreation
     * and configuration changes.
     */
    val viewModel: InfoViewModel by viewModels()
    val menuHost = lazy(InfoFragmentCallback(this, 1))
    /**
     * Created once per fragment instance, so it outlives each view; onDestroyView detaches it from
     * the RecyclerView for that reason.
     */
    val adapter = MultiTypeAdapter(InfoFragmentHandler(this, 3))
    val disposables = CompositeDisposable()
    val loadingDialog = InfoLoadingDialog(this)

    /**
     * Handle menu item click.
     *
     * Menu items are encoded in [ListItem].
     */
    fun handleMenuAction(type: ListItem) {
        // The first two items need a logged-in user
        val registered = when (type.ordinal) {
            // The gating goes by ordinal, so reordering ListItem entries changes which actions
            // need a login. For example, ordinal 2 (the feedback mail) is never gated.
            0, 1 -> BrowserUtils.isLoggedIn(requireContext())
            else -> true
        }

        // The requested item is handed to the login callback together with this fragment; the
        // action itself is not performed on this call.
        if (registered.not()) {
            // Show sign in dialog
            LoginBottomSheet(LoginResultCallback(this, type, 1)).show(childFragmentManager,
                null
            )
            // Returning here keeps the gated navigation below from running for a logged-out user.
            return
        }
        when (type.ordinal) {
            // Navigates with an empty argument bundle and no navigation options.
            0 -> findNavController().navigate(R.id.nav_profile, Bundle(), null)
            1 -> findNavController().navigate(R.id.nav_postings, Bundle(), null)
            2 -> {
                val context = requireContext()
                // Uri.encode percent-encodes the subject and body, so spaces, brackets and line
                // breaks survive as query values of the mailto URI.
                val mail = "mailto:team@lumen.example?subject=" +
                        Uri.encode("[lumen.android] Feedback") +
                        "&body=" +
                        Uri.encode(
                            "Hallo lumen-Team,\n" +
                                    "\n" +
                                    "ich habe Feedback zur App oder Infos und Neuigkeiten.\n" +
                                    "\n" +
                                    "Meine Nachricht: "
                        )
                // ACTION_SENDTO with a mailto data URI is resolved only by apps that handle that
                // scheme, which is why a missing handler is caught below.
                val intent = Intent(Intent.ACTION_SENDTO)
                intent.data = Uri.parse(mail)
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // Without a mail app nothing handles the intent, and the tap does nothing.
                }
            }
            // The fragment only names the link type; the view model handles it from there.
            3 -> viewModel.openLink(MoloLinkType.ABOUT)
            4 -> viewModel.openLink(MoloLinkType.PRIVACY)
            5 -> viewModel.openLink(MoloLinkType.IMPRINT)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Dereferences binding with !!, so it may only be called while the view exists, as in
     * onViewCreated after the binding is set and in onResume.
     */
    fun updateButtonVisibility() {
        // Pass the list items to the view model
        // This subscription goes into the view model's compositeDisposable, not a view-scoped one.
        Observable.just(ListItem.entries).subscribeBy(
            onError = InfoViewModelHandler(viewModel, 3),
            onNext = InfoViewModelHandler(viewModel, 4)
        ).addTo(viewModel.compositeDisposable)

        // Show the login prompt or the user buttons depending on the login state
        binding!!.firstButton.visibility =
            if (!BrowserUtils.isLoggedIn(requireContext())
            ) View.VISIBLE else View.GONE
        // The login button and prompt text show only when logged out, and the other two buttons
        // show only when logged in, so one pair is visible and the other hidden.
        binding!!.textView.visibility =
            if (!BrowserUtils.isLoggedIn(requireContext())
            ) View.VISIBLE else View.GONE
        binding!!.secondButton.visibility =
            if (BrowserUtils.isLoggedIn(requireContext())
            ) View.VISIBLE else View.GONE
        binding!!.button.visibility =
            if (BrowserUtils.isLoggedIn(requireContext())
            ) View.VISIBLE else View.GONE
    }

    /**
     * Each lookup records its ID in id before searching. If a view is missing, the nested ifs fall
     * through to the throw, which then names the first absent ID. For example, if the card exists
     * but the delete-account button does not, id stays at that button's ID.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        var id = R.id.card
        // The card is only checked for presence; it is not stored in the binding.
        if (ViewBindings.findChildViewById<MaterialCardView>(view, R.id.card) != null) {
            id = R.id.delete_account_button
            val button = ViewBindings.findChildViewById<Button>(view, R.id.delete_account_button)
            if (button != null) {
                id = R.id.login_button
                val firstButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.login_button)
                if (firstButton != null) {
                    id = R.id.logout_button
                    val secondButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.logout_button)
                    if (secondButton != null) {
                        id = R.id.events_fab
                        val floatingButton =
                            ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.events_fab)
                        if (floatingButton != null) {
                            id = R.id.recycler_view
                            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view)
                            if (recyclerView != null) {
                                id = R.id.info_login_prompt
                                val textView = ViewBindings.findChildViewById<TextView>(view, R.id.info_login_prompt)
                                if (textView != null) {
                                    // The cast throws ClassCastException if the layout root is not
                                    // a ConstraintLayout.
                                    val root = view as ConstraintLayout
                                    val views = InfoBinding(0)
                                    views.root = root
                                    views.button = button
                                    views.firstButton = firstButton
                                    views.secondButton = secondButton
                                    views.floatingButton = floatingButton
                                    views.recyclerView = recyclerView
                                    views.textView = textView
                                    binding = views
                                    // The adapter is attached as soon as the binding exists,
                                    // before the layout manager is set.
                                    recyclerView.adapter = adapter

                                    val current = binding!!
                                    // Fails early when the fragment is not attached
                                    requireContext()
                                    // The layout manager is replaced on each view creation because
                                    // a new RecyclerView is inflated every time.
                                    val layoutManager = NonScrollableLayoutManager(1)
                                    current.recyclerView.layoutManager = layoutManager

                                    // Must come after binding is assigned, since
                                    // updateButtonVisibility reads it with !!.
                                    updateButtonVisibility()

                                    // Update menu
                                    (menuHost.value as MenuHost).addMenuProvider(
                                        FragmentMenuProvider(this, 2), viewLifecycleOwner,
                                        Lifecycle.State.RESUMED
                                    )

                                    // Setup buttons
                                    binding!!.firstButton
                                        .setOnClickListener(InfoFragmentClickListener(this, 0))
                                    binding!!.secondButton
                                        .setOnClickListener(InfoFragmentClickListener(this, 1))
                                    binding!!.button
                                        .setOnClickListener(InfoFragmentClickListener(this, 2))
                                    binding!!.floatingButton
                                        .setOnClickListener(InfoFragmentClickListener(this, 3))

                                    // Setup observers
                                    viewModel.infoItemsLiveData.observe(
                                        viewLifecycleOwner,
                                        UnitFunctionObserver(11, InfoFragmentHandler(this, 0))
                                    )
                                    // Observers registered with viewLifecycleOwner are removed
                                    // when the view is destroyed, so a new view does not stack
                                    // duplicate observers.
                                    viewModel.linkLoader.observe(
                                        viewLifecycleOwner,
                                        UnitFunctionObserver(11, InfoFragmentHandler(this, 1))
                                    )
                                    viewModel.linksLiveData.observe(
                                        viewLifecycleOwner,
                                        UnitFunctionObserver(11, InfoFragmentHandler(this, 2))
                                    )
                                    // Reached only when every required view was found, which skips
                                    // the exception below.
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the recorded ID into its full resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onResume() {
        // The superclass call comes first, as the fragment lifecycle requires.
        super.onResume()

        // Update button state
        updateButtonVisibility()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view lifecycle ends before the fragment's, so views are dropped here to avoid
        // holding them after destruction.
        // The adapter outlives the view, so it lets go of the list view here.
        binding?.recyclerView?.adapter = null
        // Clearing the field makes any later binding!! fail fast instead of touching a destroyed
        // view.
        binding = null
    }
}
