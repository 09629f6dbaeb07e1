package app.newsfeed;

/** Injector interface of NewsFeedFragment (it has no injected members). */
public interface NewsfeedEntry {}
