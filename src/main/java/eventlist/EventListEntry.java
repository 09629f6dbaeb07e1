package eventlist;

/** Injector interface of EventFragment (it has no injected members). */
public interface EventListEntry {}
