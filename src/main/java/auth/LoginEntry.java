package auth;

/** Injector interface of LoginBottomSheet (it has no injected members). */
public interface LoginEntry {}
