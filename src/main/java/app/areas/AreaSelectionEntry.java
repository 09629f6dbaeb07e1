package app.areas;

/** Injector interface of AreaSelectionFragment2 (it has no injected members). */
public interface AreaSelectionEntry {}
