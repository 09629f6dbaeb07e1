package app.eventform;

/**
 * Injector of PostingDialog under the name InjectableFragment casts its component to (variant 4); the
 * fragment component implements it.
 */
public interface EventFormComponent extends EventFormEntry {}
