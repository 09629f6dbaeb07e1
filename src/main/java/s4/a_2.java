package s4;

import dagger.internal.DoubleCheck;

/** Scoping of providers. */
public final class a_2 {
  private a_2() {}

  /** A provider that asks {@code provider} once and then returns that same instance. */
  @SuppressWarnings("deprecation")
  public static <T> c_2<T> a(javax.inject.Provider<T> provider) {
    javax.inject.Provider<T> cached = DoubleCheck.provider(provider);
    return cached::get;
  }
}
