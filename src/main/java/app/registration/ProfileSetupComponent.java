package app.registration;

/**
 * Injector of ProfileSetupFragment under the name InjectableFragment casts its component to (variant 2); the
 * fragment component implements it.
 */
public interface ProfileSetupComponent extends RegistrationEntry {}
