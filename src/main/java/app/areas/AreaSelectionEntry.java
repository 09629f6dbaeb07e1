package app.areas;

/** Injector interface of MultiAreaSelectionFragment (it has no injected members). */
public interface AreaSelectionEntry {}
