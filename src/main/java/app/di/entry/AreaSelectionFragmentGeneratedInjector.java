package app.di.entry;

/** Hilt's generated injector interface of AreaSelectionFragment (it has no injected members). */
public interface AreaSelectionFragmentGeneratedInjector {}
