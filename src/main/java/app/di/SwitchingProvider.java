package app.di;

import app.data.remote.ArticleRepository;
import app.data.remote.EventsApi;
import app.data.remote.InfoItemRepository;
import app.data.remote.LinksApi;
import app.data.remote.LocationRepository;
import app.data.remote.OrganizationRepository;
import app.data.remote.PostingRepository;
import app.data.remote.PushRepository;
import app.data.remote.TagRepository;
import app.data.remote.TokenRepository;
import app.data.remote.UserRepository;
import app.util.checks.Checks;
import app.util.dispatch.DispatcherHolder;
import android.app.Application;
import news.molo.api.network.api.GeneralApi;

/**
 * There is one instance per id. All instances share the singleton component and one view-model
 * context: repositories come from singleton providers, and SavedStateHandle comes from the
 * context.
 */
public final class SwitchingProvider implements s4.c_2 {
  public final SingletonComponent componentMarker;

  public final ViewModelCImpl viewModelContext;

  /**
   * Valid ids are 0 to 27. Any other value is accepted at construction and only fails when get is
   * called.
   */
  public final int id;

  public SwitchingProvider(SingletonComponent marker, ViewModelCImpl viewModelContext, int id) {
    this.componentMarker = marker;
    this.viewModelContext = viewModelContext;
    this.id = id;
  }

  // Creates the view model bound to this provider's id.
  @Override
  public Object get() {
    // Each call builds a new view model. The casts assume each singleton provider returns the
    // named type; a mismatch throws ClassCastException here, not at wiring time.
    switch (id) {
      case 0: {
        LocationRepository locationRepository = (LocationRepository) componentMarker.locationRepositoryProvider.get();
        // The Application is read from the registry and must be non-null before the view model is
        // built. Cases 10, 12, 14 and 20 repeat this step.
        Application application = DispatcherHolder.provideApplication(componentMarker.registry.i);
        Checks.requireNotNull(application);
        return new O5.j_2(locationRepository, application, viewModelContext.savedStateHandle);
      }

      case 1:
        return new Z5.e_2((LocationRepository) componentMarker.locationRepositoryProvider.get(), viewModelContext.savedStateHandle);

      case 2:
        return new c6.f_2((ArticleRepository) componentMarker.articleRepositoryProvider.get(), viewModelContext.savedStateHandle);

      case 3:
        return new r6.f_2((TagRepository) componentMarker.tagRepositoryProvider.get());

      case 4:
        return new u6.g((EventsApi) componentMarker.eventsApiProvider.get());

      case 5:
        return new l6.g((ArticleRepository) componentMarker.articleRepositoryProvider.get(), viewModelContext.savedStateHandle);

      case 6:
        return new f6.f_2((EventsApi) componentMarker.eventsApiProvider.get(), viewModelContext.savedStateHandle);

      case 7:
        return new t6.h_2((OrganizationRepository) componentMarker.organizationRepositoryProvider.get(), viewModelContext.savedStateHandle);

      case 8:
        return new a6.j_2((EventsApi) componentMarker.eventsApiProvider.get(), (LocationRepository) componentMarker.locationRepositoryProvider.get(), viewModelContext.savedStateHandle);

      case 9:
        return new V5.g((EventsApi) componentMarker.eventsApiProvider.get());

      case 10: {
        EventsApi eventsApi = (EventsApi) componentMarker.eventsApiProvider.get();
        Application application = DispatcherHolder.provideApplication(componentMarker.registry.i);
        Checks.requireNotNull(application);
        return new e6.g(eventsApi, application);
      }

      case 11:
        return new P5.g((LocationRepository) componentMarker.locationRepositoryProvider.get());

      case 12: {
        InfoItemRepository infoItemRepository = (InfoItemRepository) componentMarker.infoItemRepositoryProvider.get();
        // viewModelContext.componentMarker is the same SingletonComponent that ViewModelCImpl
        // passes alongside it. This LinksApi is built fresh around that api, while case 19 takes
        // one from linksApiProvider.
        GeneralApi api = (GeneralApi) viewModelContext.componentMarker.generalApiProvider.get();
        LinksApi linksApi = new LinksApi(api);
        UserRepository userRepository = (UserRepository) componentMarker.userRepositoryProvider.get();
        Application application = DispatcherHolder.provideApplication(componentMarker.registry.i);
        Checks.requireNotNull(application);
        return new h6.h_2(infoItemRepository, linksApi, userRepository, application);
      }

      case 13:
        return new Q5.e_2((TokenRepository) componentMarker.tokenRepositoryProvider.get());

      case 14: {
        LocationRepository locationRepository = (LocationRepository) componentMarker.locationRepositoryProvider.get();
        Application application = DispatcherHolder.provideApplication(componentMarker.registry.i);
        Checks.requireNotNull(application);
        return new L5.k_2(locationRepository, application);
      }

      case 15:
        return new v6.d_2((ArticleRepository) componentMarker.articleRepositoryProvider.get());

      case 16:
        return new k6.f_2((ArticleRepository) componentMarker.articleRepositoryProvider.get(), viewModelContext.savedStateHandle);

      case 17:
        return new W5.g((ArticleRepository) componentMarker.articleRepositoryProvider.get());

      case 18:
        return new j6.k_2((ArticleRepository) componentMarker.articleRepositoryProvider.get());

      case 19:
        return new n6.f_2((LinksApi) componentMarker.linksApiProvider.get());

      case 20: {
        OrganizationRepository organizationRepository = (OrganizationRepository) componentMarker.organizationRepositoryProvider.get();
        PushRepository pushRepository = (PushRepository) componentMarker.pushRepositoryProvider.get();
        Application application = DispatcherHolder.provideApplication(componentMarker.registry.i);
        Checks.requireNotNull(application);
        return new s6.h_2(organizationRepository, pushRepository, viewModelContext.savedStateHandle, application);
      }

      case 21:
        return new s6.n_2((OrganizationRepository) componentMarker.organizationRepositoryProvider.get());

      case 22:
        return new o6.i_2((PostingRepository) componentMarker.postingRepositoryProvider.get(), viewModelContext.savedStateHandle);

      case 23:
        return new p6.d_2((UserRepository) componentMarker.userRepositoryProvider.get(), (LocationRepository) componentMarker.locationRepositoryProvider.get());

      case 24:
        return new R5.h_2((TokenRepository) componentMarker.tokenRepositoryProvider.get(), (LocationRepository) componentMarker.locationRepositoryProvider.get());

      case 25:
        return new T5.d_2((TokenRepository) componentMarker.tokenRepositoryProvider.get());

      case 26:
        return new S5.d_2((TokenRepository) componentMarker.tokenRepositoryProvider.get(), viewModelContext.savedStateHandle);

      case 27:
        return new w6.j_2((TagRepository) componentMarker.tagRepositoryProvider.get(), (ArticleRepository) componentMarker.articleRepositoryProvider.get(), viewModelContext.savedStateHandle);

      // Reached only for ids outside 0 to 27, and the id itself becomes the assertion message.
      default: throw new AssertionError(id);
    }
  }
}
