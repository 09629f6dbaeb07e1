package app.di.singleton;

/** Injector interface of the application (it has no injected members). */
public interface MoloApplicationInjector {}
