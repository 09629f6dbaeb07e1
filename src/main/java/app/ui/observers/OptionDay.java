package app.ui.observers;

/**
 * Injector of AreaSelectionFragment under the name InjectableFragment casts its component to (variant 0); the
 * fragment component implements it.
 */
public interface OptionDay extends app.di.entry.AreaSelectionFragmentInjector {}
