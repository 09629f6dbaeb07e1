package info;

/** Injector interface of InfoFragment (it has no injected members). */
public interface InfoEntry {}
