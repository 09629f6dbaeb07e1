package app.di;

public final class HelperFactory implements s4.c_2 {

  /**
   * Every call returns a new instance, and nothing is cached here.
   */
  @Override
  public final Object get() {
    return new o4.f_2();
  }
}
