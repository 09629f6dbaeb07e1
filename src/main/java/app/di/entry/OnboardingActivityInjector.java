package app.di.entry;

/** Injector interface of OnboardingActivity (it has no injected members). */
public interface OnboardingActivityInjector {}
