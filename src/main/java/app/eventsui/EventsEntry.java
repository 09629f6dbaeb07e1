package app.eventsui;

/** Injector interface of EventsFragment (it has no injected members). */
public interface EventsEntry {}
