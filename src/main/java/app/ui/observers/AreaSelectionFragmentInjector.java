package app.ui.observers;

/**
 * Injector of AreaSelectionFragment, which InjectableFragment casts its component to (variant 0); the
 * fragment component implements it.
 */
public interface AreaSelectionFragmentInjector extends app.di.entry.AreaSelectionFragmentGeneratedInjector {}
