/*
 * Acts as the root container. It keeps the ApplicationContextModule and twenty-two providers, each
 * made by ProviderFactory from this component and a binding id from 0 to 21. SwitchingProvider
 * reads the repository-named fields directly, while the numbered API-service providers are exposed
 * through getters. The retained-component builder creates child ActivityRetainedComponent objects
 * that all point back to this instance.
 */
package app.di;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.Provider;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import java.util.Collections;
import java.util.Set;

import app.di.singleton.MoloApplicationInjector;
import app.di.support.ProviderFactory;

public final class SingletonComponent implements MoloApplicationInjector, SingletonC, AppComponent, ComponentEntry {
  /**
   * Read by ServiceProvider through ApplicationContextModule_ProvideContextFactory to obtain the Application.
   */
  public final ApplicationContextModule applicationContextModule;

  /**
   * Captured by the anonymous builder below, where this would name the builder rather than the
   * component.
   */
  public final SingletonComponent self = this;

  /**
   * Numbered fields carry their id in the name, e.g. provider12 serves id 12; named fields do not,
   * so look up their ids in the constructor.
   */
  public final Provider provider1;

  public final Provider provider2;

  public final Provider provider3;

  public final Provider locationRepositoryProvider;

  public final Provider provider5;

  public final Provider provider6;

  /**
   * SwitchingProvider reaches this one through ViewModelCImpl's singletonComponent field rather
   * than its own.
   */
  public final Provider generalApiProvider;

  public final Provider articleRepositoryProvider;

  public final Provider provider9;

  public final Provider provider10;

  public final Provider tagRepositoryProvider;

  public final Provider provider12;

  public final Provider eventRepositoryProvider;

  public final Provider provider14;

  public final Provider organizationRepositoryProvider;

  public final Provider pushRepositoryProvider;

  public final Provider userRepositoryProvider;

  public final Provider provider18;

  public final Provider tokenRepositoryProvider;

  public final Provider appLinksRepositoryProvider;

  public final Provider profileRepositoryProvider;

  public final Provider bookmarkRepositoryProvider;

  public SingletonComponent(ApplicationContextModule applicationContextModule) {
    this.applicationContextModule = applicationContextModule;

    // Each provider serves the binding with the given id.
    this.provider2 = ProviderFactory.create(this, 2);
    this.provider1 = ProviderFactory.create(this, 1);
    this.provider3 = ProviderFactory.create(this, 3);
    // Assignment order is not id order: locationRepositoryProvider is id 0 and
    // articleRepositoryProvider id 4. Each id from 0 to 21 is used exactly once, and every field
    // is final and set once here.
    this.locationRepositoryProvider = ProviderFactory.create(this, 0);
    this.provider5 = ProviderFactory.create(this, 5);
    this.provider6 = ProviderFactory.create(this, 6);
    this.generalApiProvider = ProviderFactory.create(this, 7);
    this.articleRepositoryProvider = ProviderFactory.create(this, 4);
    this.provider9 = ProviderFactory.create(this, 9);
    this.provider10 = ProviderFactory.create(this, 10);
    this.tagRepositoryProvider = ProviderFactory.create(this, 8);
    this.provider12 = ProviderFactory.create(this, 12);
    this.eventRepositoryProvider = ProviderFactory.create(this, 11);
    this.provider14 = ProviderFactory.create(this, 14);
    this.organizationRepositoryProvider = ProviderFactory.create(this, 13);
    this.pushRepositoryProvider = ProviderFactory.create(this, 15);
    this.userRepositoryProvider = ProviderFactory.create(this, 16);
    this.provider18 = ProviderFactory.create(this, 18);
    this.tokenRepositoryProvider = ProviderFactory.create(this, 17);
    this.appLinksRepositoryProvider = ProviderFactory.create(this, 19);
    this.profileRepositoryProvider = ProviderFactory.create(this, 20);
    this.bookmarkRepositoryProvider = ProviderFactory.create(this, 21);
  }

  /** Builds one activity-retained component on this singleton component. */
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // The builder holds no state, so build gives the same kind of result whether or not
    // savedStateHandleHolder was called first.
    return new ActivityRetainedComponentBuilder() {
      @Override
      public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
        // The retained component keeps no SavedStateHandle; each view model gets its own in
        // ViewModelCImpl.
        return this;
      }

      @Override
      public dagger.hilt.android.components.ActivityRetainedComponent build() {
        // Each build call returns a new ActivityRetainedComponent; this builder keeps no instance
        // between calls.
        return new ActivityRetainedComponent(self);
      }
    };
  }

  /** The fragment getContext() fix is not switched off: the set holds no flag. */
  @Override
  public Set<Boolean> getDisableFragmentGetContextFix() {
    // Adding to the returned set throws UnsupportedOperationException, since Collections.emptySet
    // is immutable.
    return Collections.emptySet();
  }

  // ServiceProvider reads the application context module and the API service providers under these names.

  public ApplicationContextModule getApplicationContextModule() {
    return applicationContextModule;
  }

  /**
   * Each getter returns the same final field on every call, so callers share one Provider per id;
   * no new provider is made here.
   */
  public Provider getAreaApiProvider() {
    return provider1;
  }

  public Provider getApiClientProvider() {
    return provider2;
  }

  public Provider getUsersApiProvider() {
    return provider3;
  }

  public Provider getArticlesApiProvider() {
    return provider5;
  }

  public Provider getAiApiProvider() {
    return provider6;
  }

  public Provider getCategoriesApiProvider() {
    return provider9;
  }

  public Provider getTagsApiProvider() {
    return provider10;
  }

  /** The EventsApi service (id 12); eventRepositoryProvider (id 11) is the EventRepository built on it. */
  public Provider getEventsApiProvider() {
    return provider12;
  }

  public Provider getOrganizationsApiProvider() {
    return provider14;
  }

  public Provider getTokenApiProvider() {
    return provider18;
  }
}
