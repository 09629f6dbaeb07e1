/*
 * Wraps ServiceProvider in Dagger's double-checked provider. It locks around the first get, so
 * threads racing to that first call still receive one shared instance.
 */
package app.di.support;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import app.di.ServiceProvider;
import app.di.SingletonComponent;

/** Singleton-scoped provider for the binding {@code id}: built once by ServiceProvider, then cached. */
public final class ProviderFactory {
  private ProviderFactory() {}

  public static Provider create(SingletonComponent component, int id) {
    return DoubleCheck.provider(new ServiceProvider(component, id));
  }
}
