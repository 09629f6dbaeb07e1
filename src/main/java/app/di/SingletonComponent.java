package app.di;

import app.di.singleton.SingletonMarker;
import app.di.support.ProviderFactory;
import dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponent;
import java.util.Collections;
import java.util.Set;
import javax.inject.Provider;

public final class SingletonComponent implements SingletonMarker, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent, ComponentEntry, FragmentGetContextFixEntryPoint {
  /**
   * Read by SwitchingProvider through registry to obtain the Application.
   */
  public final ApplicationContextModule registry;

  public final SingletonComponent self = this;

  public final Provider<Object> areaApiProvider;

  public final Provider<Object> apiClientProvider;

  public final Provider<Object> usersApiProvider;

  public final Provider<Object> locationRepositoryProvider;

  public final Provider<Object> articlesApiProvider;

  public final Provider<Object> aiApiProvider;

  public final Provider<Object> generalApiProvider;

  public final Provider<Object> articleRepositoryProvider;

  public final Provider<Object> categoriesApiProvider;

  public final Provider<Object> tagsApiProvider;

  public final Provider<Object> tagRepositoryProvider;

  public final Provider<Object> provider12;

  public final Provider<Object> eventsApiProvider;

  public final Provider<Object> organizationsApiProvider;

  public final Provider<Object> organizationRepositoryProvider;

  public final Provider<Object> infoItemRepositoryProvider;

  public final Provider<Object> userRepositoryProvider;

  public final Provider<Object> tokenApiProvider;

  public final Provider<Object> tokenRepositoryProvider;

  public final Provider<Object> linksApiProvider;

  public final Provider<Object> pushRepositoryProvider;

  public final Provider<Object> postingRepositoryProvider;

  /**
   * This object is handed to every provider before the constructor finishes. No provider may be
   * used until all fields below are assigned.
   */
  public SingletonComponent(ApplicationContextModule registry) {
    this.registry = registry;

    // Each provider serves the binding with the given id.
    this.apiClientProvider = ProviderFactory.create(this, 2);
    this.areaApiProvider = ProviderFactory.create(this, 1);
    this.usersApiProvider = ProviderFactory.create(this, 3);
    this.locationRepositoryProvider = ProviderFactory.create(this, 0);
    this.articlesApiProvider = ProviderFactory.create(this, 5);
    this.aiApiProvider = ProviderFactory.create(this, 6);
    this.generalApiProvider = ProviderFactory.create(this, 7);
    this.articleRepositoryProvider = ProviderFactory.create(this, 4);
    this.categoriesApiProvider = ProviderFactory.create(this, 9);
    this.tagsApiProvider = ProviderFactory.create(this, 10);
    this.tagRepositoryProvider = ProviderFactory.create(this, 8);
    this.provider12 = ProviderFactory.create(this, 12);
    this.eventsApiProvider = ProviderFactory.create(this, 11);
    this.organizationsApiProvider = ProviderFactory.create(this, 14);
    this.organizationRepositoryProvider = ProviderFactory.create(this, 13);
    this.infoItemRepositoryProvider = ProviderFactory.create(this, 15);
    this.userRepositoryProvider = ProviderFactory.create(this, 16);
    this.tokenApiProvider = ProviderFactory.create(this, 18);
    this.tokenRepositoryProvider = ProviderFactory.create(this, 17);
    this.linksApiProvider = ProviderFactory.create(this, 19);
    this.pushRepositoryProvider = ProviderFactory.create(this, 20);
    this.postingRepositoryProvider = ProviderFactory.create(this, 21);
  }

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedComponentBuilder() {
      @Override
      public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
        // ActivityRetainedComponent takes no SavedStateHandle; view models get theirs from ViewModelCImpl.
        return this;
      }

      @Override
      public dagger.hilt.android.components.ActivityRetainedComponent build() {
        return new ActivityRetainedComponent(self);
      }
    };
  }

  /** The fragment getContext fix flag is not bound: fragments keep Hilt's default behaviour. */
  @Override
  public Set<Boolean> getDisableFragmentGetContextFix() {
    return Collections.emptySet();
  }
}
