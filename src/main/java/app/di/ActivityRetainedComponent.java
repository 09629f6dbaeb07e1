package app.di;

import android.app.Activity;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

public final class ActivityRetainedComponent implements p4.a_2, p4.e_2, r4.a_2 {
  public final SingletonComponent componentMarker;

  public final ActivityRetainedComponent self = this;

  public final s4.c_2 helperFactory;

  public ActivityRetainedComponent(SingletonComponent marker) {
    this.componentMarker = marker;

    // One HelperFactory is created per component and passed through s4.a_2.a.
    helperFactory = s4.a_2.a(new HelperFactory());
  }

  @Override
  public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return (ActivityRetainedLifecycle) helperFactory.get();
  }

  /** Builds the component of one activity on this retained component. */
  @Override
  public ActivityComponentBuilder activityComponentBuilder() {
    return new ActivityComponentBuilder() {
      @Override
      public ActivityComponentBuilder activity(Activity activity) {
        return this;
      }

      @Override
      public dagger.hilt.android.components.ActivityComponent build() {
        return new ViewModelComponent(componentMarker, self);
      }
    };
  }
}
