package app.di;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.Provider;

public final class RetainedLifecycleFactory implements Provider<Object> {

  /**
   * Every call returns a new instance, and nothing is cached here.
   */
  @Override
  public final Object get() {
    return new RetainedLifecycleImpl();
  }
}
