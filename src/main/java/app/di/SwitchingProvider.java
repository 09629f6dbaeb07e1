package app.di;

import app.data.remote.ArticleRepository;
import app.data.remote.AppLinksRepository;
import app.data.remote.BookmarkRepository;
import app.data.remote.EventRepository;
import app.data.remote.LocationRepository;
import app.data.remote.OrganizationRepository;
import app.data.remote.ProfileRepository;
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
   * Valid ids are 0 to 29. Any other value is accepted at construction and only fails when get is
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
        return new app.ui.observers.AreaViewModel(locationRepository, application, viewModelContext.savedStateHandle);
      }

      case 1:
        return new app.areas.AreaSelectionViewModel((LocationRepository) componentMarker.locationRepositoryProvider.get(), viewModelContext.savedStateHandle);

      case 2:
        return new app.article.edit.PostingFormViewModel((ArticleRepository) componentMarker.articleRepositoryProvider.get(), viewModelContext.savedStateHandle);

      case 3:
        return new app.tags.ui.TagsViewModel((TagRepository) componentMarker.tagRepositoryProvider.get());

      case 4:
        return new u6.g((EventRepository) componentMarker.eventsApiProvider.get());

      case 5:
        return new app.article.detail.ArticleDetailViewModel((ArticleRepository) componentMarker.articleRepositoryProvider.get(), viewModelContext.savedStateHandle);

      case 6:
        return new app.eventdetail.EventDetailViewModel((EventRepository) componentMarker.eventsApiProvider.get(), viewModelContext.savedStateHandle);

      case 7:
        return new news.molo.android.feature.source.DetailedOrganizationViewModel((OrganizationRepository) componentMarker.organizationRepositoryProvider.get(), viewModelContext.savedStateHandle);

      case 8:
        return new app.eventform.EventDetailViewModel((EventRepository) componentMarker.eventsApiProvider.get(), (LocationRepository) componentMarker.locationRepositoryProvider.get(), viewModelContext.savedStateHandle);

      case 9:
        return new app.events.BookmarksViewModel((EventRepository) componentMarker.eventsApiProvider.get());

      case 10: {
        EventRepository eventsApi = (EventRepository) componentMarker.eventsApiProvider.get();
        Application application = DispatcherHolder.provideApplication(componentMarker.registry.i);
        Checks.requireNotNull(application);
        return new eventsui.EventsViewModel(eventsApi, application);
      }

      case 11:
        return new app.location.LocationViewModel((LocationRepository) componentMarker.locationRepositoryProvider.get());

      case 12: {
        PushRepository infoItemRepository = (PushRepository) componentMarker.infoItemRepositoryProvider.get();
        // viewModelContext.componentMarker is the same SingletonComponent that ViewModelCImpl
        // passes alongside it. This LinksApi is built fresh around that api, while case 19 takes
        // one from linksApiProvider.
        GeneralApi api = (GeneralApi) viewModelContext.componentMarker.generalApiProvider.get();
        AppLinksRepository linksApi = new AppLinksRepository(api);
        UserRepository userRepository = (UserRepository) componentMarker.userRepositoryProvider.get();
        Application application = DispatcherHolder.provideApplication(componentMarker.registry.i);
        Checks.requireNotNull(application);
        return new info.InfoViewModel(infoItemRepository, linksApi, userRepository, application);
      }

      case 13:
        return new auth.LoginViewModel((TokenRepository) componentMarker.tokenRepositoryProvider.get());

      case 14: {
        LocationRepository locationRepository = (LocationRepository) componentMarker.locationRepositoryProvider.get();
        Application application = DispatcherHolder.provideApplication(componentMarker.registry.i);
        Checks.requireNotNull(application);
        return new app.receiver.AreaViewModel(locationRepository, application);
      }

      case 15:
        return new eventlist.EventViewModel((EventRepository) componentMarker.eventsApiProvider.get());

      case 16:
        return new archive.ArchiveViewModel((ArticleRepository) componentMarker.articleRepositoryProvider.get(), viewModelContext.savedStateHandle);

      case 17:
        return new bookmarks.BookmarksViewModel((ArticleRepository) componentMarker.articleRepositoryProvider.get());

      case 18:
        return new app.newsfeed.ArticleListViewModel((ArticleRepository) componentMarker.articleRepositoryProvider.get());

      case 19:
        return new news.molo.mapping.MoloLinksViewModel((AppLinksRepository) componentMarker.linksApiProvider.get());

      case 20: {
        OrganizationRepository organizationRepository = (OrganizationRepository) componentMarker.organizationRepositoryProvider.get();
        ProfileRepository pushRepository = (ProfileRepository) componentMarker.pushRepositoryProvider.get();
        Application application = DispatcherHolder.provideApplication(componentMarker.registry.i);
        Checks.requireNotNull(application);
        return new organization.selection.OrganizationSelectionViewModel(organizationRepository, pushRepository, viewModelContext.savedStateHandle, application);
      }

      case 21:
        return new organization.selection.OrganizationSummaryViewModel((OrganizationRepository) componentMarker.organizationRepositoryProvider.get());

      case 22:
        return new app.posting.PostingViewModel((BookmarkRepository) componentMarker.postingRepositoryProvider.get(), viewModelContext.savedStateHandle);

      case 23:
        return new profile.ProfileViewModel((UserRepository) componentMarker.userRepositoryProvider.get(), (LocationRepository) componentMarker.locationRepositoryProvider.get());

      case 24:
        return new app.registration.ProfileSetupViewModel((TokenRepository) componentMarker.tokenRepositoryProvider.get(), (LocationRepository) componentMarker.locationRepositoryProvider.get());

      case 25:
        return new passwordreset.RequestPasswordResetViewModel((TokenRepository) componentMarker.tokenRepositoryProvider.get());

      case 26:
        return new passwordreset.ResetPasswordViewModel((TokenRepository) componentMarker.tokenRepositoryProvider.get(), viewModelContext.savedStateHandle);

      case 27:
        return new app.tagfilter.TagFilterViewModel((TagRepository) componentMarker.tagRepositoryProvider.get(), (ArticleRepository) componentMarker.articleRepositoryProvider.get(), viewModelContext.savedStateHandle);

      case 28:
        return new listing.ListingViewModel((ArticleRepository) componentMarker.articleRepositoryProvider.get());

      case 29:
        return new app.eventmap.EventsMapViewModel((EventRepository) componentMarker.eventsApiProvider.get());

      // Reached only for ids outside 0 to 29, and the id itself becomes the assertion message.
      default: throw new AssertionError(id);
    }
  }
}
