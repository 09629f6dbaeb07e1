package app.posting;

/** Injector interface of PostsPageFragment (it has no injected members). */
public interface PostingMarker {}
