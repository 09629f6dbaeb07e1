package app.tagfilter;

/**
 * Injector of TagSelectionFragment under the name InjectableFragment casts its component to (variant 9); the
 * fragment component implements it.
 */
public interface TagFilterComponent extends TagFilterEntry {}
