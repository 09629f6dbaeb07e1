package V5;

/** Injector interface of EventsFragment2 (it has no injected members). */
public interface EventEntry {}
