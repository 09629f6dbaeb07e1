package app.article.edit;

/** Injector interface of PostingFormDialog (it has no injected members). */
public interface ArticleEditEntry {}
