/*
 * Gives the events screens a Hilt fragment component and a context bound to it. The component
 * manager is created lazily under a lock on the first generatedComponent call. onAttach then
 * builds the context wrapper and casts the component once. getContext and onGetLayoutInflater both
 * hand out wrappers made by FragmentComponentManager, so views inflated by these fragments see the
 * component's context instead of the raw activity. The wrapper is built on first need and then
 * kept.
 */
package eventsui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.eventsui.EventsEntry
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import news.molo.android.R

/**
 * Injecting base of the events screens; kind selects the layout: 0 the events list, any other
 * value the events map. The context handed out is the component's wrapper, as in InjectableFragment.
 */
abstract class EventsBaseFragment(val kind: Int) :
    Fragment(if (kind == 0) R.layout.fragment_events else R.layout.fragment_events_map), GeneratedComponentManager<Any> {

    /**
     * Volatile so the unlocked null check in generatedComponent sees a manager fully published by
     * another thread; the second check inside the lock keeps it to a single instance.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null
    var contextWrapper: ContextWrapper? = null
    /**
     * Read once from the host context when the wrapper is first built; while false, getContext
     * returns null whenever the fragment has no host context, even if a wrapper already exists.
     */
    var disableGetContext = false
    val lock = Any()
    var injected = false

    override fun getContext(): Context? {
        if (super.getContext() == null && !disableGetContext) {
            return null
        }
        initializeComponentContext()
        return contextWrapper
    }

    private fun initializeComponentContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // The inflater is cloned into a wrapper of its own, so views inflated through it get the
        // component context while the base inflater is left as it was.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        // Attaching to an activity runs both onAttach overloads, since the framework's
        // onAttach(Context) calls onAttach(Activity); the injected flag keeps the cast to one
        // time.
        inject()
    }

    @Deprecated("Deprecated in Java")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        // The first attach passes because no wrapper exists yet; a later attach to a different
        // activity throws IllegalStateException.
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
            // Throws ClassCastException if the component does not implement EventsEntry; otherwise
            // the result is discarded.
            generatedComponent() as EventsEntry
        }
    }

    override fun generatedComponent(): Any {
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
     * Hilt's fragment factory gets the plain default factory as its delegate, so view models
     * requested here go through Hilt's factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
}
