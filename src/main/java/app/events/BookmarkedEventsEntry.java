package app.events;

/** Injector interface of EventsFragment2 (it has no injected members). */
public interface EventEntry {}
