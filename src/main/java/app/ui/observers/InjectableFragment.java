/*
 * Abstract fragment base whose constructor int, variant, picks a layout id for the superclass and
 * one of ten parallel sets of private helpers. Each overridden entry point is final and only
 * switches on variant, so subclasses cannot reroute this wiring. Attach builds one
 * HiltContextWrapper from the super context and keeps it in contextWrapper, which getContext
 * returns, while inflaters are cloned around a fresh wrapper on each call. getComponent lazily
 * creates one HiltComponentManager in a field that every variant shares. The first attach looks up
 * and casts its component once, guarded by injected.
 */
package app.ui.observers;

import news.molo.android.R;
import app.picker.EdgeToEdgeDialogFragment;
import hilt.HiltComponentManager;
import hilt.HiltContextWrapper;
import app.prefs.SharedPrefs;
import app.util.BrowserUtils;
import dagger.hilt.android.flags.FragmentGetContextFix;
import app.settings.SettingsDialogComponent;
import app.settings.SettingsDialog;
import app.registration.ProfileSetupComponent;
import app.registration.ProfileSetupFragment;
import app.area.AreaSelectionComponent;
import app.areas.MultiAreaSelectionFragment;
import app.eventform.EventFormComponent;
import app.eventform.PostingDialog;
import app.article.edit.ArticleEditComponent;
import app.article.edit.PostingFormDialog;
import app.eventdetail.EventDetailComponent;
import app.article.detail.ArticleDetailComponent;
import app.profile.ProfileComponent;
import app.tagfilter.TagFilterComponent;
import app.tagfilter.TagSelectionFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import news.molo.android.feature.area.AreaSelectionFragment;
import news.molo.android.feature.event.detail.DetailedEventFragment;
import news.molo.android.feature.molos.detail.DetailedArticleFragment;
import news.molo.android.feature.profile.ProfileFragment;

/**
 * Fragment base class that wraps its context for dependency injection. The
 * variant selects the layout and the component used for the concrete fragment.
 */
@SuppressWarnings("deprecation")
public abstract class InjectableFragment extends EdgeToEdgeDialogFragment implements di.GeneratedComponent {
    /**
     * Set once, under lock, by the getLazyComponent methods. Because it is volatile, the unlocked
     * null check in those methods sees a manager that another thread has fully built.
     */
    public volatile HiltComponentManager componentManager;
    /**
     * Set once by the initializeComponentContext methods, and no method of this class clears it.
     * The wrapper made at the first attach is therefore what getContext returns for the rest of
     * the fragment's life.
     */
    public HiltContextWrapper contextWrapper;
    /**
     * Copied from FragmentGetContextFix when the wrapper is built. While it is false, getContext
     * returns null whenever the super context is null. While it is true, getContext returns the
     * stored wrapper even then.
     */
    public boolean disableGetContext;
    /**
     * Selects the layout, the component and the fragment class. It must match the concrete
     * subclass: onAttach casts this and getComponent() to the types for the variant, so a mismatch throws
     * ClassCastException on the first attach.
     */
    public final int variant;
    /**
     * Final object used as the monitor for the double-checked creation of componentManager.
     */
    public final Object lock = new Object();
    /**
     * Guards the one-time component lookup in every onAttach helper. It is set before
     * getComponent() runs, so if that call or a cast throws, later attaches skip the lookup
     * instead of retrying it.
     */
    public boolean injected = false;

    /**
     * The layout id has to be computed inside the super(...) argument, before variant is assigned.
     * That is why layoutIdFor is static and takes variant as a parameter instead of reading the
     * field.
     */
    public InjectableFragment(int variant) {
        super(layoutIdFor(variant));
        this.variant = variant;
    }

    /**
     * Maps variants 0 to 9 to a layout, and any other value falls back to the variant 0 layout.
     * For example, variant 9 yields dialog_tag_selection, and in the other dispatchers 9 reaches
     * the J helpers through the default branch.
     */
    private static int layoutIdFor(int variant) {
        switch (variant) {
            case 0: return R.layout.fragment_area_selection;
            case 1: return R.layout.fragment_change_password;
            case 2: return R.layout.fragment_profile_setup;
            case 3: return R.layout.dialog_area_selection;
            case 4: return R.layout.fragment_posting;
            case 5: return R.layout.fragment_article_edit;
            case 6: return R.layout.fragment_detailed_event;
            case 7: return R.layout.fragment_article_detail;
            case 8: return R.layout.fragment_profile;
            case 9: return R.layout.dialog_tag_selection;
            default: return R.layout.fragment_area_selection;
        }
    }

    /**
     * Variants 0 to 8 each have their own case, while 9 and any other value reach getContextJ. All
     * ten helpers share contextWrapper, so once it exists they all return the same object.
     */
    @Override
    public final Context getContext() {
        switch (variant) {
            case 0: return getContextA();
            case 1: return getContextB();
            case 2: return getContextC();
            case 3: return getContextD();
            case 4: return getContextE();
            case 5: return getContextF();
            case 6: return getContextG();
            case 7: return getContextH();
            case 8: return getContextI();
            default: return getContextJ();
        }
    }

    /**
     * Each call builds a new wrapper around the inflater from the superclass. Unlike getContext,
     * nothing is cached here.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        switch (variant) {
            case 0: return onGetLayoutInflaterA(savedInstanceState);
            case 1: return onGetLayoutInflaterB(savedInstanceState);
            case 2: return onGetLayoutInflaterC(savedInstanceState);
            case 3: return onGetLayoutInflaterD(savedInstanceState);
            case 4: return onGetLayoutInflaterE(savedInstanceState);
            case 5: return onGetLayoutInflaterF(savedInstanceState);
            case 6: return onGetLayoutInflaterG(savedInstanceState);
            case 7: return onGetLayoutInflaterH(savedInstanceState);
            case 8: return onGetLayoutInflaterI(savedInstanceState);
            default: return onGetLayoutInflaterJ(savedInstanceState);
        }
    }

    /**
     * Both onAttach overloads are final and dispatch on variant the same way. The shared injected
     * flag makes the component lookup happen once, even if both overloads run.
     */
    @Override
    public final void onAttach(Activity activity) {
        switch (variant) {
            case 0: onAttachA(activity); break;
            case 1: onAttachB(activity); break;
            case 2: onAttachC(activity); break;
            case 3: onAttachD(activity); break;
            case 4: onAttachE(activity); break;
            case 5: onAttachF(activity); break;
            case 6: onAttachG(activity); break;
            case 7: onAttachH(activity); break;
            case 8: onAttachI(activity); break;
            default: onAttachJ(activity); break;
        }
    }

    /**
     * Same dispatch for the Context overload. Its helpers skip the same-activity check that the
     * Activity helpers make.
     */
    @Override
    public final void onAttach(Context context) {
        switch (variant) {
            case 0: onAttachA(context); break;
            case 1: onAttachB(context); break;
            case 2: onAttachC(context); break;
            case 3: onAttachD(context); break;
            case 4: onAttachE(context); break;
            case 5: onAttachF(context); break;
            case 6: onAttachG(context); break;
            case 7: onAttachH(context); break;
            case 8: onAttachI(context); break;
            default: onAttachJ(context); break;
        }
    }

    /**
     * When the super context is null and disableGetContext is still false, as it is until a
     * wrapper is built, this returns null instead of building a wrapper around a null context.
     * Once a wrapper exists, the call only returns it.
     */
    private Context getContextA() {
        Context superContext = super.getContext();
        boolean isNullContext = superContext == null && !disableGetContext;
        if (isNullContext) {
            return null;
        }
        initializeComponentContextA();
        return contextWrapper;
    }

    /**
     * Only the first call, from any variant's initializer, builds the wrapper and reads the flag,
     * and later calls do nothing. The wrapper therefore keeps the context that was seen at that
     * first call.
     */
    public void initializeComponentContextA() {
        if (contextWrapper == null) {
            Context superContext = super.getContext();
            contextWrapper = new HiltContextWrapper(superContext, this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Views inflated through the returned clone get a HiltContextWrapper built from the inflater
     * and this fragment, not the stored contextWrapper.
     */
    private LayoutInflater onGetLayoutInflaterA(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
    }

    /**
     * Unlike the Activity overload, no same-activity check runs here; the wrapper is only built if
     * it is absent.
     */
    private void onAttachA(Context context) {
        // super.onAttach runs before the wrapper is built, so the wrapper takes whatever
        // super.getContext() returns after the superclass has handled the attach.
        super.onAttach(context);
        initializeComponentContextA();
        if (!injected) {
            injected = true;
            // The component has no members to inject; only its presence is checked.
            AreaSelectionFragmentInjector component = (AreaSelectionFragmentInjector) getComponent();
            // Variant 0 expects a component of type AreaSelectionFragmentInjector and a concrete
            // class of AreaSelectionFragment. Either cast throws ClassCastException otherwise.
            AreaSelectionFragment fragment = (AreaSelectionFragment) this;
            // Calling getClass() on the cast result throws NullPointerException if getComponent()
            // returned null, so a missing component fails at attach.
            component.getClass();
        }
    }

    /**
     * The check must read the wrapper before initializeComponentContextA runs. A null wrapper
     * marks the first attach and passes. After that, the stored wrapper has to unwrap to this same
     * activity, or the check fails with the given message.
     */
    private void onAttachA(Activity activity) {
        super.onAttach(activity);
        HiltContextWrapper hiltContextWrapper = contextWrapper;
        BrowserUtils.checkState(hiltContextWrapper == null || HiltComponentManager.unwrapActivity(hiltContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // On the first attach this builds the wrapper. On a later attach to the same activity it
        // does nothing.
        initializeComponentContextA();
        // Shares the injected flag with the Context overload, so whichever overload reaches this
        // point first does the lookup.
        if (!injected) {
            injected = true;
            AreaSelectionFragmentInjector component = (AreaSelectionFragmentInjector) getComponent();
            AreaSelectionFragment fragment = (AreaSelectionFragment) this;
            component.getClass();
        }
    }

    @Override
    public final Object getComponent() {
        // Variant only picks which of the ten identical getLazyComponent methods runs. All of them
        // read and write the same componentManager field, so the component belongs to the
        // instance, not to the variant.
        switch (variant) {
            case 0: return getLazyComponentA();
            case 1: return getLazyComponentB();
            case 2: return getLazyComponentC();
            case 3: return getLazyComponentD();
            case 4: return getLazyComponentE();
            case 5: return getLazyComponentF();
            case 6: return getLazyComponentG();
            case 7: return getLazyComponentH();
            case 8: return getLazyComponentI();
            default: return getLazyComponentJ();
        }
    }

    /**
     * Double-checked locking: the unlocked check avoids taking lock once the manager exists, and
     * the check under lock stops two racing threads from each creating one.
     */
    private Object getLazyComponentA() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    // The manager is bound to this fragment and built on first need, which may be
                    // during onAttach through getComponent().
                    componentManager = new HiltComponentManager(this);
                }
            }
        }
        // The manager's generatedComponent() is called on every request, and this method keeps no
        // copy of its result.
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // All ten factory helpers do the same thing: they pass this fragment and the superclass
        // default factory to SharedPrefs.wrapFactory and return its result in place of the
        // default.
        switch (variant) {
            case 0: return getDefaultViewModelProviderFactoryA();
            case 1: return getDefaultViewModelProviderFactoryB();
            case 2: return getDefaultViewModelProviderFactoryC();
            case 3: return getDefaultViewModelProviderFactoryD();
            case 4: return getDefaultViewModelProviderFactoryE();
            case 5: return getDefaultViewModelProviderFactoryF();
            case 6: return getDefaultViewModelProviderFactoryG();
            case 7: return getDefaultViewModelProviderFactoryH();
            case 8: return getDefaultViewModelProviderFactoryI();
            default: return getDefaultViewModelProviderFactoryJ();
        }
    }

    /**
     * super is needed here, because this.getDefaultViewModelProviderFactory would dispatch back
     * through the final override and recurse without end.
     */
    private ViewModelProvider.Factory getDefaultViewModelProviderFactoryA() {
        return SharedPrefs.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Same null rule as getContextA: a null super context gives null only while disableGetContext
     * is false.
     */
    private Context getContextB() {
        Context superContext = super.getContext();
        boolean isNullContext = superContext == null && !disableGetContext;
        if (isNullContext) {
            return null;
        }
        initializeComponentContextB();
        return contextWrapper;
    }

    /**
     * Identical to initializeComponentContextA and writes the same fields, so after either one has
     * run the other does nothing.
     */
    public void initializeComponentContextB() {
        if (contextWrapper == null) {
            Context superContext = super.getContext();
            contextWrapper = new HiltContextWrapper(superContext, this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Builds a fresh wrapper on each call, so two calls return two distinct cloned inflaters.
     */
    private LayoutInflater onGetLayoutInflaterB(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
    }

    private void onAttachB(Context context) {
        super.onAttach(context);
        initializeComponentContextB();
        if (!injected) {
            injected = true;
            // Variant 1 requires a SettingsDialogComponent and a SettingsDialog subclass.
            SettingsDialogComponent component = (SettingsDialogComponent) getComponent();
            SettingsDialog fragment = (SettingsDialog) this;
            component.getClass();
        }
    }

    /**
     * A later attach to a different activity fails the check here. The wrapper is never replaced
     * in this class, so it would otherwise stay tied to the first activity.
     */
    private void onAttachB(Activity activity) {
        super.onAttach(activity);
        HiltContextWrapper hiltContextWrapper = contextWrapper;
        BrowserUtils.checkState(hiltContextWrapper == null || HiltComponentManager.unwrapActivity(hiltContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContextB();
        if (!injected) {
            injected = true;
            SettingsDialogComponent component = (SettingsDialogComponent) getComponent();
            SettingsDialog fragment = (SettingsDialog) this;
            component.getClass();
        }
    }

    /**
     * Same double-checked creation as getLazyComponentA. If another helper already built the
     * manager, this one reuses it.
     */
    private Object getLazyComponentB() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new HiltComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * Calls the superclass factory getter, not this class's, for the same reason as in variant 0.
     */
    private ViewModelProvider.Factory getDefaultViewModelProviderFactoryB() {
        return SharedPrefs.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Whenever the result is non-null it is the shared wrapper, never super.getContext() itself.
     */
    private Context getContextC() {
        Context superContext = super.getContext();
        boolean isNullContext = superContext == null && !disableGetContext;
        if (isNullContext) {
            return null;
        }
        initializeComponentContextC();
        return contextWrapper;
    }

    public void initializeComponentContextC() {
        if (contextWrapper == null) {
            Context superContext = super.getContext();
            contextWrapper = new HiltContextWrapper(superContext, this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    private LayoutInflater onGetLayoutInflaterC(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
    }

    private void onAttachC(Context context) {
        super.onAttach(context);
        initializeComponentContextC();
        if (!injected) {
            injected = true;
            // Variant 2 requires a ProfileSetupComponent and a ProfileSetupFragment subclass.
            ProfileSetupComponent component = (ProfileSetupComponent) getComponent();
            ProfileSetupFragment fragment = (ProfileSetupFragment) this;
            component.getClass();
        }
    }

    private void onAttachC(Activity activity) {
        super.onAttach(activity);
        HiltContextWrapper hiltContextWrapper = contextWrapper;
        BrowserUtils.checkState(hiltContextWrapper == null || HiltComponentManager.unwrapActivity(hiltContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContextC();
        if (!injected) {
            injected = true;
            // No method here resets injected, so this lookup runs once per instance, even across a
            // detach and a reattach.
            ProfileSetupComponent component = (ProfileSetupComponent) getComponent();
            ProfileSetupFragment fragment = (ProfileSetupFragment) this;
            component.getClass();
        }
    }

    /**
     * The outer null check reads the volatile field without locking, so after the first call this
     * method takes no lock.
     */
    private Object getLazyComponentC() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new HiltComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * The wrapped factory is built anew on each call; nothing here caches it.
     */
    private ViewModelProvider.Factory getDefaultViewModelProviderFactoryC() {
        return SharedPrefs.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Because disableGetContext only becomes true once a wrapper exists, the non-null branch never
     * builds a wrapper around a null super context.
     */
    private Context getContextD() {
        Context superContext = super.getContext();
        boolean isNullContext = superContext == null && !disableGetContext;
        if (isNullContext) {
            return null;
        }
        initializeComponentContextD();
        return contextWrapper;
    }

    public void initializeComponentContextD() {
        if (contextWrapper == null) {
            Context superContext = super.getContext();
            contextWrapper = new HiltContextWrapper(superContext, this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Ignores contextWrapper; the wrapper here is built from the inflater that the superclass
     * supplies.
     */
    private LayoutInflater onGetLayoutInflaterD(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
    }

    /**
     * Variant 3 uses AreaSelectionComponent and MultiAreaSelectionFragment, a different class from the
     * AreaSelectionFragment of variant 0.
     */
    private void onAttachD(Context context) {
        super.onAttach(context);
        initializeComponentContextD();
        if (!injected) {
            injected = true;
            AreaSelectionComponent component = (AreaSelectionComponent) getComponent();
            MultiAreaSelectionFragment fragment = (MultiAreaSelectionFragment) this;
            component.getClass();
        }
    }

    private void onAttachD(Activity activity) {
        super.onAttach(activity);
        HiltContextWrapper hiltContextWrapper = contextWrapper;
        // Passing the check leaves the existing wrapper in place, and failing it reports the given
        // message.
        BrowserUtils.checkState(hiltContextWrapper == null || HiltComponentManager.unwrapActivity(hiltContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContextD();
        if (!injected) {
            injected = true;
            AreaSelectionComponent component = (AreaSelectionComponent) getComponent();
            MultiAreaSelectionFragment fragment = (MultiAreaSelectionFragment) this;
            component.getClass();
        }
    }

    /**
     * Same lazy creation, using the field and lock shared with the other nine variants.
     */
    private Object getLazyComponentD() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new HiltComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    private ViewModelProvider.Factory getDefaultViewModelProviderFactoryD() {
        return SharedPrefs.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private Context getContextE() {
        Context superContext = super.getContext();
        boolean isNullContext = superContext == null && !disableGetContext;
        if (isNullContext) {
            return null;
        }
        // initializeComponentContextE runs only after the null test passes, so it is never reached
        // with a null super context while the flag is false.
        initializeComponentContextE();
        return contextWrapper;
    }

    public void initializeComponentContextE() {
        if (contextWrapper == null) {
            Context superContext = super.getContext();
            contextWrapper = new HiltContextWrapper(superContext, this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    private LayoutInflater onGetLayoutInflaterE(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
    }

    private void onAttachE(Context context) {
        super.onAttach(context);
        initializeComponentContextE();
        if (!injected) {
            injected = true;
            // Variant 4 requires an EventFormComponent and a PostingDialog subclass.
            EventFormComponent component = (EventFormComponent) getComponent();
            PostingDialog fragment = (PostingDialog) this;
            component.getClass();
        }
    }

    private void onAttachE(Activity activity) {
        super.onAttach(activity);
        HiltContextWrapper hiltContextWrapper = contextWrapper;
        BrowserUtils.checkState(hiltContextWrapper == null || HiltComponentManager.unwrapActivity(hiltContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContextE();
        if (!injected) {
            injected = true;
            EventFormComponent component = (EventFormComponent) getComponent();
            PostingDialog fragment = (PostingDialog) this;
            component.getClass();
        }
    }

    private Object getLazyComponentE() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new HiltComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    private ViewModelProvider.Factory getDefaultViewModelProviderFactoryE() {
        return SharedPrefs.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Example: with no wrapper yet, a null super context and a false flag give null. After the
     * wrapper is built and the flag is read as true, a null super context still returns that
     * wrapper.
     */
    private Context getContextF() {
        Context superContext = super.getContext();
        boolean isNullContext = superContext == null && !disableGetContext;
        if (isNullContext) {
            return null;
        }
        initializeComponentContextF();
        return contextWrapper;
    }

    public void initializeComponentContextF() {
        if (contextWrapper == null) {
            Context superContext = super.getContext();
            contextWrapper = new HiltContextWrapper(superContext, this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    private LayoutInflater onGetLayoutInflaterF(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
    }

    private void onAttachF(Context context) {
        super.onAttach(context);
        initializeComponentContextF();
        if (!injected) {
            injected = true;
            // Variant 5 requires an ArticleEditComponent and a PostingFormDialog subclass.
            ArticleEditComponent component = (ArticleEditComponent) getComponent();
            PostingFormDialog fragment = (PostingFormDialog) this;
            component.getClass();
        }
    }

    /**
     * super.onAttach(activity) runs before the check, so the superclass has already handled the
     * attach when a mismatch is reported.
     */
    private void onAttachF(Activity activity) {
        super.onAttach(activity);
        HiltContextWrapper hiltContextWrapper = contextWrapper;
        BrowserUtils.checkState(hiltContextWrapper == null || HiltComponentManager.unwrapActivity(hiltContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContextF();
        if (!injected) {
            injected = true;
            ArticleEditComponent component = (ArticleEditComponent) getComponent();
            PostingFormDialog fragment = (PostingFormDialog) this;
            component.getClass();
        }
    }

    private Object getLazyComponentF() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new HiltComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    private ViewModelProvider.Factory getDefaultViewModelProviderFactoryF() {
        return SharedPrefs.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Callers must handle null: until the first wrapper exists, a null super context gives null
     * here.
     */
    private Context getContextG() {
        Context superContext = super.getContext();
        boolean isNullContext = superContext == null && !disableGetContext;
        if (isNullContext) {
            return null;
        }
        initializeComponentContextG();
        return contextWrapper;
    }

    public void initializeComponentContextG() {
        if (contextWrapper == null) {
            Context superContext = super.getContext();
            contextWrapper = new HiltContextWrapper(superContext, this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    private LayoutInflater onGetLayoutInflaterG(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
    }

    private void onAttachG(Context context) {
        super.onAttach(context);
        initializeComponentContextG();
        if (!injected) {
            injected = true;
            // Variant 6 requires an EventDetailComponent and a DetailedEventFragment subclass.
            EventDetailComponent component = (EventDetailComponent) getComponent();
            DetailedEventFragment fragment = (DetailedEventFragment) this;
            component.getClass();
        }
    }

    private void onAttachG(Activity activity) {
        super.onAttach(activity);
        HiltContextWrapper hiltContextWrapper = contextWrapper;
        // The comparison uses ==, so only the very same activity object passes.
        BrowserUtils.checkState(hiltContextWrapper == null || HiltComponentManager.unwrapActivity(hiltContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContextG();
        if (!injected) {
            injected = true;
            EventDetailComponent component = (EventDetailComponent) getComponent();
            DetailedEventFragment fragment = (DetailedEventFragment) this;
            component.getClass();
        }
    }

    private Object getLazyComponentG() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new HiltComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    private ViewModelProvider.Factory getDefaultViewModelProviderFactoryG() {
        return SharedPrefs.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * The result is either null or contextWrapper, never super.getContext() itself.
     */
    private Context getContextH() {
        Context superContext = super.getContext();
        boolean isNullContext = superContext == null && !disableGetContext;
        if (isNullContext) {
            return null;
        }
        initializeComponentContextH();
        return contextWrapper;
    }

    public void initializeComponentContextH() {
        if (contextWrapper == null) {
            Context superContext = super.getContext();
            contextWrapper = new HiltContextWrapper(superContext, this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    private LayoutInflater onGetLayoutInflaterH(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
    }

    private void onAttachH(Context context) {
        super.onAttach(context);
        initializeComponentContextH();
        if (!injected) {
            injected = true;
            // Variant 7 requires an ArticleDetailComponent and a DetailedArticleFragment subclass.
            ArticleDetailComponent component = (ArticleDetailComponent) getComponent();
            DetailedArticleFragment fragment = (DetailedArticleFragment) this;
            component.getClass();
        }
    }

    private void onAttachH(Activity activity) {
        super.onAttach(activity);
        HiltContextWrapper hiltContextWrapper = contextWrapper;
        BrowserUtils.checkState(hiltContextWrapper == null || HiltComponentManager.unwrapActivity(hiltContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContextH();
        if (!injected) {
            injected = true;
            ArticleDetailComponent component = (ArticleDetailComponent) getComponent();
            DetailedArticleFragment fragment = (DetailedArticleFragment) this;
            component.getClass();
        }
    }

    /**
     * No other member of this class assigns componentManager, so the manager exists only after
     * some getLazyComponent method has run.
     */
    private Object getLazyComponentH() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new HiltComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    private ViewModelProvider.Factory getDefaultViewModelProviderFactoryH() {
        return SharedPrefs.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Reads super.getContext() on every call, but builds the wrapper only the first time.
     */
    private Context getContextI() {
        Context superContext = super.getContext();
        boolean isNullContext = superContext == null && !disableGetContext;
        if (isNullContext) {
            return null;
        }
        initializeComponentContextI();
        return contextWrapper;
    }

    public void initializeComponentContextI() {
        if (contextWrapper == null) {
            Context superContext = super.getContext();
            contextWrapper = new HiltContextWrapper(superContext, this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    private LayoutInflater onGetLayoutInflaterI(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
    }

    private void onAttachI(Context context) {
        super.onAttach(context);
        initializeComponentContextI();
        if (!injected) {
            injected = true;
            // Variant 8 requires a ProfileComponent and a ProfileFragment subclass. It is the last
            // variant with its own case in the dispatchers.
            ProfileComponent component = (ProfileComponent) getComponent();
            ProfileFragment fragment = (ProfileFragment) this;
            component.getClass();
        }
    }

    private void onAttachI(Activity activity) {
        super.onAttach(activity);
        HiltContextWrapper hiltContextWrapper = contextWrapper;
        BrowserUtils.checkState(hiltContextWrapper == null || HiltComponentManager.unwrapActivity(hiltContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // On a reattach to the same activity the check passes and the wrapper stays, and the
        // lookup below is skipped because injected is already true.
        initializeComponentContextI();
        if (!injected) {
            injected = true;
            ProfileComponent component = (ProfileComponent) getComponent();
            ProfileFragment fragment = (ProfileFragment) this;
            component.getClass();
        }
    }

    private Object getLazyComponentI() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new HiltComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    private ViewModelProvider.Factory getDefaultViewModelProviderFactoryI() {
        return SharedPrefs.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Also serves any variant outside 0 to 8, through the default branch of getContext.
     */
    private Context getContextJ() {
        Context superContext = super.getContext();
        boolean isNullContext = superContext == null && !disableGetContext;
        if (isNullContext) {
            return null;
        }
        initializeComponentContextJ();
        return contextWrapper;
    }

    /**
     * Builds the wrapper from the super context and this fragment, then reads the flag from that
     * same super context.
     */
    public void initializeComponentContextJ() {
        if (contextWrapper == null) {
            Context superContext = super.getContext();
            contextWrapper = new HiltContextWrapper(superContext, this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    private LayoutInflater onGetLayoutInflaterJ(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
    }

    private void onAttachJ(Context context) {
        super.onAttach(context);
        initializeComponentContextJ();
        if (!injected) {
            injected = true;
            // Variant 9, and through the default branches any variant above 8 or below 0, requires
            // a TagFilterComponent and a TagSelectionFragment subclass.
            TagFilterComponent component = (TagFilterComponent) getComponent();
            TagSelectionFragment fragment = (TagSelectionFragment) this;
            component.getClass();
        }
    }

    private void onAttachJ(Activity activity) {
        super.onAttach(activity);
        HiltContextWrapper hiltContextWrapper = contextWrapper;
        BrowserUtils.checkState(hiltContextWrapper == null || HiltComponentManager.unwrapActivity(hiltContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContextJ();
        if (!injected) {
            injected = true;
            TagFilterComponent component = (TagFilterComponent) getComponent();
            TagSelectionFragment fragment = (TagSelectionFragment) this;
            component.getClass();
        }
    }

    /**
     * Reached by the default branch of getComponent, so every variant above 8 or below 0 uses this
     * method.
     */
    private Object getLazyComponentJ() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new HiltComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * Same wrapping as the other variants; this is the default branch of
     * getDefaultViewModelProviderFactory.
     */
    private ViewModelProvider.Factory getDefaultViewModelProviderFactoryJ() {
        return SharedPrefs.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
