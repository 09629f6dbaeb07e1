package L5;

/** Injector interface of MainActivity (it has no injected members). */
public interface AreaReceiverHook {}
