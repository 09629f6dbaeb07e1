package app.events;

/** Injector interface of BookmarkedEventsFragment (it has no injected members). */
public interface BookmarkedEventsEntry {}
