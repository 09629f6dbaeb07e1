package news.molo.mapping;

/** Injector interface of LinksFragment (it has no injected members). */
public interface LinksEntry {}
