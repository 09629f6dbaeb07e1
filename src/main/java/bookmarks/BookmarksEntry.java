package bookmarks;

/** Injector interface of BookmarksFragment2 (it has no injected members). */
public interface BookmarksEntry {}
