package app.registration;

/** Injector interface of ProfileSetupFragment (it has no injected members). */
public interface RegistrationEntry {}
