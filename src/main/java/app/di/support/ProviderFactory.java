package app.di.support;

import app.di.ServiceProvider;
import app.di.SingletonComponent;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/** Singleton-scoped provider for the binding {@code id}: built once by ServiceProvider, then cached. */
public final class ProviderFactory {
  private ProviderFactory() {}

  public static Provider<Object> create(SingletonComponent component, int id) {
    return DoubleCheck.provider(new ServiceProvider(component, id));
  }
}
