package passwordreset;

/** Injector interface of RequestPasswordResetFragment (it has no injected members). */
public interface RequestPasswordResetEntry {}
