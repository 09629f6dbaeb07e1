package r4;

import dagger.hilt.internal.GeneratedComponentManager;

/** An owner of a component; {@link #c()} gives the component. */
public interface b_2 extends GeneratedComponentManager<Object> {
  Object c();

  @Override
  default Object generatedComponent() {
    return c();
  }
}
