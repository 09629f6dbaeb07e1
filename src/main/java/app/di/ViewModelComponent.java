package app.di;

import L5.AreaReceiverHook;

import app.di.entry.InjectionSource;

import work.DispatcherProvider;
import work.FragmentOptionsBinding;

public final class ViewModelComponent implements o4.a_2, p4.g, r4.a_2, AreaReceiverHook, InjectionSource {
  public final SingletonComponent componentMarker;

  public final ViewModelComponent self = this;

  public final ActivityRetainedComponent activityRetainedImpl;

  public ViewModelComponent(SingletonComponent marker,
      ActivityRetainedComponent entryPoint) {
    this.componentMarker = marker;
    this.activityRetainedImpl = entryPoint;
  }

  /**
   * Builds a new key map on every call. Each of the 28 keys is added once, always with the value
   * true.
   */
  @Override
  public DispatcherProvider a() {
    // Keys of the view models available here, each mapped to true.
    n3.g.b(28, "expectedSize");
    E6.i_2 viewModelKeys = new E6.i_2(28);
    Boolean enabled = Boolean.TRUE;
    viewModelKeys.i("O5.j", enabled);
    viewModelKeys.i("Z5.e", enabled);
    viewModelKeys.i("c6.f", enabled);
    viewModelKeys.i("r6.f", enabled);
    viewModelKeys.i("u6.g", enabled);
    viewModelKeys.i("l6.g", enabled);
    viewModelKeys.i("f6.f", enabled);
    viewModelKeys.i("t6.h", enabled);
    viewModelKeys.i("a6.j", enabled);
    viewModelKeys.i("V5.g", enabled);
    viewModelKeys.i("e6.g", enabled);
    viewModelKeys.i("P5.g", enabled);
    viewModelKeys.i("h6.h", enabled);
    viewModelKeys.i("Q5.e", enabled);
    viewModelKeys.i("L5.k", enabled);
    viewModelKeys.i("v6.d", enabled);
    viewModelKeys.i("k6.f", enabled);
    viewModelKeys.i("W5.g", enabled);
    viewModelKeys.i("j6.k", enabled);
    viewModelKeys.i("n6.f", enabled);
    viewModelKeys.i("s6.h", enabled);
    viewModelKeys.i("s6.n", enabled);
    viewModelKeys.i("o6.i", enabled);
    viewModelKeys.i("p6.d", enabled);
    viewModelKeys.i("R5.h", enabled);
    viewModelKeys.i("T5.d", enabled);
    viewModelKeys.i("S5.d", enabled);
    viewModelKeys.i("w6.j", enabled);
    // Returns the finished key map with a binding that holds the singleton and activity-retained
    // components.
    return new DispatcherProvider(17, new s4.b_2(viewModelKeys.d()), new FragmentOptionsBinding(24, componentMarker, activityRetainedImpl));
  }
}
