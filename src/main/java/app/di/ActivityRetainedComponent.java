/*
 * Holds the activity-retained scope above a SingletonComponent. It serves one memoized
 * ActivityRetainedLifecycle and hands out builders whose components share this instance and its
 * singleton parent.
 */
package app.di;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import android.app.Activity;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;

public final class ActivityRetainedComponent implements ActivityRetainedC, ActivityRetainedEntryPoints, AppComponent {
  public final SingletonComponent singletonComponent;

  /**
   * Lets the anonymous builder below pass this component on, since inside that builder this names
   * the builder itself.
   */
  public final ActivityRetainedComponent self = this;

  public final Provider retainedLifecycleProvider;

  public ActivityRetainedComponent(SingletonComponent singletonComponent) {
    this.singletonComponent = singletonComponent;

    // Hilt's retained-lifecycle factory, passed through DoubleCheck.provider: one lifecycle per component.
    retainedLifecycleProvider = DoubleCheck.provider(ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.create());
  }

  @Override
  public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    // The raw provider returns Object, so the cast is needed; repeated calls return the same
    // lifecycle object.
    return (ActivityRetainedLifecycle) retainedLifecycleProvider.get();
  }

  /** Builds the component of one activity on this retained component. */
  @Override
  public ActivityComponentBuilder activityComponentBuilder() {
    return new ActivityComponentBuilder() {
      @Override
      public ActivityComponentBuilder activity(Activity activity) {
        // The activity argument is dropped; build constructs ActivityCImpl from the two components
        // alone.
        return this;
      }

      @Override
      public dagger.hilt.android.components.ActivityComponent build() {
        return new ActivityCImpl(singletonComponent, self);
      }
    };
  }
}
