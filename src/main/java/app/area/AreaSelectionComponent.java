package app.area;

/**
 * Injector of MultiAreaSelectionFragment under the name InjectableFragment casts its component to (variant 3); the
 * fragment component implements it.
 */
public interface AreaSelectionComponent extends app.areas.AreaSelectionEntry {}
