package app.di;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import java.util.Collections;
import java.util.Set;

import app.di.singleton.SingletonMarker;
import app.di.support.ProviderFactory;

public final class SingletonComponent implements SingletonMarker, p4.c_2, r4.a_2, ComponentEntry {
  /**
   * Read by SwitchingProvider through registry.i to obtain the Application.
   */
  public final g1.e_2 registry;

  public final SingletonComponent self = this;

  public final s4.c_2 provider1;

  public final s4.c_2 provider2;

  public final s4.c_2 provider3;

  public final s4.c_2 locationRepositoryProvider;

  public final s4.c_2 provider5;

  public final s4.c_2 provider6;

  public final s4.c_2 generalApiProvider;

  public final s4.c_2 articleRepositoryProvider;

  public final s4.c_2 provider9;

  public final s4.c_2 provider10;

  public final s4.c_2 tagRepositoryProvider;

  public final s4.c_2 provider12;

  public final s4.c_2 eventsApiProvider;

  public final s4.c_2 provider14;

  public final s4.c_2 organizationRepositoryProvider;

  public final s4.c_2 infoItemRepositoryProvider;

  public final s4.c_2 userRepositoryProvider;

  public final s4.c_2 provider18;

  public final s4.c_2 tokenRepositoryProvider;

  public final s4.c_2 linksApiProvider;

  public final s4.c_2 pushRepositoryProvider;

  public final s4.c_2 postingRepositoryProvider;

  /**
   * This object is handed to every provider before the constructor finishes. No provider may be
   * used until all fields below are assigned.
   */
  public SingletonComponent(g1.e_2 registry) {
    this.registry = registry;

    // Each provider serves the binding with the given id.
    this.provider2 = ProviderFactory.create(this, 2);
    this.provider1 = ProviderFactory.create(this, 1);
    this.provider3 = ProviderFactory.create(this, 3);
    this.locationRepositoryProvider = ProviderFactory.create(this, 0);
    this.provider5 = ProviderFactory.create(this, 5);
    this.provider6 = ProviderFactory.create(this, 6);
    this.generalApiProvider = ProviderFactory.create(this, 7);
    this.articleRepositoryProvider = ProviderFactory.create(this, 4);
    this.provider9 = ProviderFactory.create(this, 9);
    this.provider10 = ProviderFactory.create(this, 10);
    this.tagRepositoryProvider = ProviderFactory.create(this, 8);
    this.provider12 = ProviderFactory.create(this, 12);
    this.eventsApiProvider = ProviderFactory.create(this, 11);
    this.provider14 = ProviderFactory.create(this, 14);
    this.organizationRepositoryProvider = ProviderFactory.create(this, 13);
    this.infoItemRepositoryProvider = ProviderFactory.create(this, 15);
    this.userRepositoryProvider = ProviderFactory.create(this, 16);
    this.provider18 = ProviderFactory.create(this, 18);
    this.tokenRepositoryProvider = ProviderFactory.create(this, 17);
    this.linksApiProvider = ProviderFactory.create(this, 19);
    this.pushRepositoryProvider = ProviderFactory.create(this, 20);
    this.postingRepositoryProvider = ProviderFactory.create(this, 21);
  }

  /** Builds one activity-retained component on this singleton component. */
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedComponentBuilder() {
      @Override
      public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
        // The retained component keeps no SavedStateHandle; each view model gets its own in
        // ViewModelCImpl.
        return this;
      }

      @Override
      public dagger.hilt.android.components.ActivityRetainedComponent build() {
        return new ActivityRetainedComponent(self);
      }
    };
  }

  /** The fragment getContext() fix is not switched off: the set holds no flag. */
  @Override
  public Set<Boolean> getDisableFragmentGetContextFix() {
    return Collections.emptySet();
  }

  // ServiceProvider reads the registry and the API service providers under these names.

  public g1.e_2 getApplicationContextModule() {
    return registry;
  }

  public s4.c_2 getAreaApiProvider() {
    return provider1;
  }

  public s4.c_2 getApiClientProvider() {
    return provider2;
  }

  public s4.c_2 getUsersApiProvider() {
    return provider3;
  }

  public s4.c_2 getArticlesApiProvider() {
    return provider5;
  }

  public s4.c_2 getAiApiProvider() {
    return provider6;
  }

  public s4.c_2 getCategoriesApiProvider() {
    return provider9;
  }

  public s4.c_2 getTagsApiProvider() {
    return provider10;
  }

  /** The EventsApi service (id 12); eventsApiProvider (id 11) is the EventRepository built on it. */
  public s4.c_2 getEventsServiceProvider() {
    return provider12;
  }

  public s4.c_2 getOrganizationsApiProvider() {
    return provider14;
  }

  public s4.c_2 getTokenApiProvider() {
    return provider18;
  }
}
