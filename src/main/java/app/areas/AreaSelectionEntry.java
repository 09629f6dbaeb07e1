package Z5;

/** Injector interface of AreaSelectionFragment2 (it has no injected members). */
public interface AreaSelectionEntry {}
