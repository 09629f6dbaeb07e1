package app.di;

public final class ActivityRetainedComponent implements p4.a_2, p4.e_2, r4.a_2 {
  public final SingletonComponent componentMarker;

  public final ActivityRetainedComponent self = this;

  public final s4.c_2 helperFactory;

  public ActivityRetainedComponent(SingletonComponent marker) {
    this.componentMarker = marker;

    // One HelperFactory is created per component and passed through s4.a_2.a.
    helperFactory = s4.a_2.a(new HelperFactory());
  }
}
