package archive;

/** Injector interface of NewsArchiveFragment (it has no injected members). */
public interface ArchiveEntry {}
