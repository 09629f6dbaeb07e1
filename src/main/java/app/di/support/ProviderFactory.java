package app.di.support;

import app.di.ServiceProvider;
import app.di.SingletonComponent;

/** Singleton-scoped provider for the binding {@code id}: built once by ServiceProvider, then cached. */
public final class ProviderFactory {
  private ProviderFactory() {}

  public static s4.c_2 create(SingletonComponent component, int id) {
    return s4.a_2.a(new ServiceProvider(component, id));
  }
}
