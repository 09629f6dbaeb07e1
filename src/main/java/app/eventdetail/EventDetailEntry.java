package app.eventdetail;

/** Injector interface of DetailedEventFragment (it has no injected members). */
public interface EventDetailEntry {}
