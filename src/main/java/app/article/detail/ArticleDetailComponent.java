package app.article.detail;

/**
 * Injector of DetailedArticleFragment under the name InjectableFragment casts its component to (variant 7); the
 * fragment component implements it.
 */
public interface ArticleDetailComponent extends ArticleDetailEntry {}
