package app.tags.ui;

/** Injector interface of TagsFragment (it has no injected members). */
public interface TagsEntry {}
