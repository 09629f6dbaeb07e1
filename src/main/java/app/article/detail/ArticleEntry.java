package v6;

/** Fragment injector interface (its fragment has no injected members). */
public interface ArticleEntry {}
