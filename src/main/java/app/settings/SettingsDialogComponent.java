package app.settings;

/**
 * Injector of SettingsDialog under the name InjectableFragment casts its component to (variant 1);
 * the fragment component implements it.
 */
public interface SettingsDialogComponent {}
