package app.article.detail;

/** Injector interface of DetailedArticleFragment (it has no injected members). */
public interface ArticleDetailEntry {}
