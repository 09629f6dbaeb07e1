package app.tagfilter;

/** Injector interface of TagSelectionFragment (it has no injected members). */
public interface TagFilterEntry {}
