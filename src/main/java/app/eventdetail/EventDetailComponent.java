package app.eventdetail;

/**
 * Injector of DetailedEventFragment under the name InjectableFragment casts its component to (variant 6); the
 * fragment component implements it.
 */
public interface EventDetailComponent extends EventDetailEntry {}
