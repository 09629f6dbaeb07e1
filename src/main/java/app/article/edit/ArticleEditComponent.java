package app.article.edit;

/**
 * Injector of PostingFormDialog under the name InjectableFragment casts its component to (variant 5); the
 * fragment component implements it.
 */
public interface ArticleEditComponent extends ArticleEditEntry {}
