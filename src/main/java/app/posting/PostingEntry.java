package app.posting;

/** Injector interface of PostingFragment (it has no injected members). */
public interface PostingEntry {}
