package app.profile;

/**
 * Injector of ProfileFragment under the name InjectableFragment casts its component to (variant 8); the
 * fragment component implements it.
 */
public interface ProfileComponent extends profile.ProfileEntry {}
