package bookmarks;

/** Injector interface of BookmarkedArticlesFragment (it has no injected members). */
public interface BookmarksEntry {}
