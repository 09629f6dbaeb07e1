package app.eventform;

/** Injector interface of PostingDialog (it has no injected members). */
public interface EventFormEntry {}
