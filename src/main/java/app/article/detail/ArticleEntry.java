package app.article.detail;

/** Fragment injector interface (its fragment has no injected members). */
public interface ArticleEntry {}
