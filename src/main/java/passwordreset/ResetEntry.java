package passwordreset;

/** Injector interface of ChangePasswordFragment (it has no injected members). */
public interface ResetEntry {}
