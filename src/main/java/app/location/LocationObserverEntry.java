package app.location;

/** Fragment injector interface (its fragment has no injected members). */
public interface LocationObserverEntry {}
