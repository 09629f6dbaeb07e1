package T5;

/** Fragment injector interface (its fragment has no injected members). */
public interface TokenEntry {}
