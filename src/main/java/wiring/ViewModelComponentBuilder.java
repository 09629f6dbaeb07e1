/*
 * Implements Hilt's view-model component builder: callers set the saved-state handle and then call
 * build, which passes that handle and both parent components to a new ViewModelCImpl.
 */
package wiring;

import androidx.lifecycle.SavedStateHandle;
import app.di.ActivityRetainedComponent;
import app.di.SingletonComponent;
import app.di.ViewModelCImpl;
import dagger.hilt.android.ViewModelLifecycle;

/** Builds one ViewModelCImpl per view model from the singleton and activity-retained components. */
public final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
  public final SingletonComponent singletonComponent;

  public final ActivityRetainedComponent activityRetainedComponent;

  /**
   * Stays null until savedStateHandle is called, and build passes whatever is set, so that setter
   * must come first.
   */
  private SavedStateHandle savedStateHandle;

  public ViewModelComponentBuilder(SingletonComponent singletonComponent, ActivityRetainedComponent activityRetainedComponent) {
    this.singletonComponent = singletonComponent;
    this.activityRetainedComponent = activityRetainedComponent;
  }

  @Override
  public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
    this.savedStateHandle = handle;
    return this;
  }

  @Override
  public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
    return this;
  }

  /**
   * Each call makes a new component; a reused builder keeps the last handle set.
   */
  @Override
  public dagger.hilt.android.components.ViewModelComponent build() {
    return new ViewModelCImpl(singletonComponent, activityRetainedComponent, savedStateHandle);
  }
}
