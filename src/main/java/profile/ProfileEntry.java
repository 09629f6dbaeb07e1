package profile;

/** Injector interface of ProfileFragment (it has no injected members). */
public interface ProfileEntry {}
