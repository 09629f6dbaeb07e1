package Q5;

/** Injector interface of LoginBottomSheet (it has no injected members). */
public interface LoginEntry {}
