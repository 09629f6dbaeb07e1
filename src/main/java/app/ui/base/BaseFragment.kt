/*
 * Dialog base for the two password screens that wires Hilt injection by hand. It builds a
 * FragmentComponentManager on first use and wraps the host context so that getContext and inflated
 * views see the component. On attach it checks that the component implements the entry interface
 * that kind selects, and kind also picks the layout. The context wrapper is created once per
 * instance on the first attach or getContext and is kept from then on.
 */
package app.ui.base

import passwordreset.ResetEntry
import passwordreset.RequestPasswordResetEntry
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.picker.EdgeToEdgeDialogFragment
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import news.molo.android.R

/**
 * Injecting full-screen dialog base of the password screens: kind 1 is the password change
 * (fragment_change_password, injector ResetEntry), kind 2 the reset request
 * (fragment_request_password_reset, injector RequestPasswordResetEntry). It hands out the component's context
 * wrapper, as InjectableFragment does for the other dialogs.
 */
abstract class BaseFragment(val kind: Int) :
    EdgeToEdgeDialogFragment(if (kind == 2) R.layout.fragment_request_password_reset else R.layout.fragment_change_password),
    GeneratedComponentManager<Any> {

    /**
     * Volatile so that the double-checked creation in generatedComponent sees a manager built on
     * another thread.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null
    /**
     * Created once, on the first attach or getContext call, and kept for the fragment's life.
     */
    var contextWrapper: ContextWrapper? = null
    /**
     * When set, getContext still returns the wrapper after the fragment has lost its host context.
     */
    var disableGetContext = false
    val lock = Any()
    /**
     * Makes inject run its check only once, although both onAttach overloads call it.
     */
    var injected = false

    override fun getContext(): Context? {
        // With no host context and the fix not disabled, null is returned, as for a detached
        // fragment.
        if (super.getContext() == null && !disableGetContext) {
            return null
        }
        initializeComponentContext()
        return contextWrapper
    }

    private fun initializeComponentContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            // Read from the host context at the moment the wrapper is made, so it reflects the
            // first attach.
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Gives inflated views a context that carries the component, matching what getContext
        // returns.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        inject()
    }

    @Deprecated("Deprecated in Java")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        // A fragment re-attached to a different activity would still hold a wrapper around the old
        // one. In that case this check throws IllegalStateException.
        Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        inject()
    }

    /** The component has no members to inject; only its presence is checked, once. */
    private fun inject() {
        if (!injected) {
            injected = true
            // The cast throws ClassCastException when the component does not implement the entry
            // for this kind. The result of the cast is discarded.
            if (kind == 2) generatedComponent() as RequestPasswordResetEntry else generatedComponent() as ResetEntry
        }
    }

    override fun generatedComponent(): Any {
        // Double-checked creation: only the first caller builds the manager, and later callers
        // skip the lock.
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    /**
     * View models come from the Hilt fragment factory, which falls back to the default factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /** Leaves the screen: the dialog is closed. */
    fun navigateBack() {
        dismiss()
    }
}
