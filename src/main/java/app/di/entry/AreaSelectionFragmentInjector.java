package app.di.entry;

/** Injector interface of AreaSelectionFragment (it has no injected members). */
public interface AreaSelectionFragmentInjector {}
