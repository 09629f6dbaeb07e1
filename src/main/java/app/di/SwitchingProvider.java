/*
 * Turns a numeric id into a new view model. get switches over the id and fetches the repositories
 * each view model needs from the singleton providers. Where a constructor takes them, it adds the
 * Application or the owning ViewModelCImpl's SavedStateHandle, then calls the constructor. Every
 * case uses new, so each get call returns a fresh view model, while the repositories are whatever
 * the singleton providers return. ViewModelCImpl creates one instance per id and binds it to a
 * class name in its map.
 */
package app.di;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.internal.Provider;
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
import android.app.Application;
import news.molo.api.network.api.GeneralApi;

public final class SwitchingProvider implements Provider {
  /**
   * Source of every repository provider and of the application context module used below.
   */
  public final SingletonComponent singletonComponent;

  /**
   * Supplies the SavedStateHandle for ids 0, 1, 2, 5, 6, 7, 8, 16, 20, 22, 26 and 27, and in case
   * 12 the singleton component.
   */
  public final ViewModelCImpl viewModelContext;

  /**
   * Valid ids are 0 to 29. Any other value is accepted at construction and only fails when get is
   * called.
   */
  public final int id;

  /**
   * Nothing is checked or fetched here; all work waits for get, so a ViewModelCImpl can create all
   * thirty up front without touching any repository.
   */
  public SwitchingProvider(SingletonComponent singletonComponent, ViewModelCImpl viewModelContext, int id) {
    this.singletonComponent = singletonComponent;
    this.viewModelContext = viewModelContext;
    this.id = id;
  }

  // Creates the view model bound to this provider's id.
  @Override
  public Object get() {
    switch (id) {
      case 0: {
        LocationRepository locationRepository = (LocationRepository) singletonComponent.locationRepositoryProvider.get();
        // The Application is read from the application context module and must be non-null before the view model is
        // built. Cases 10, 12, 14 and 20 repeat this step.
        Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.applicationContextModule);
        // Argument order is repository, Application, then handle; case 20 uses another order, with
        // the handle before the Application.
        return new app.ui.observers.AreaViewModel(locationRepository, application, viewModelContext.savedStateHandle);
      }

      case 1:
        // Each cast depends on the provider with that field name returning that type; a mismatch
        // fails with ClassCastException here, at view-model creation.
        return new app.areas.AreaSelectionViewModel((LocationRepository) singletonComponent.locationRepositoryProvider.get(), viewModelContext.savedStateHandle);

      case 2:
        // Ids 2, 5 and 16 each pair the article repository with the handle, each building a
        // different class.
        return new app.article.edit.PostingFormViewModel((ArticleRepository) singletonComponent.articleRepositoryProvider.get(), viewModelContext.savedStateHandle);

      case 3:
        return new app.tags.ui.TagsViewModel((TagRepository) singletonComponent.tagRepositoryProvider.get());

      case 4:
        // Ids 4, 9, 15 and 29 each take only the event repository but build different classes.
        return new app.viewmodel.EventRepositoryViewModel((EventRepository) singletonComponent.eventRepositoryProvider.get());

      case 5:
        return new app.article.detail.ArticleDetailViewModel((ArticleRepository) singletonComponent.articleRepositoryProvider.get(), viewModelContext.savedStateHandle);

      case 6:
        return new app.eventdetail.EventDetailViewModel((EventRepository) singletonComponent.eventRepositoryProvider.get(), viewModelContext.savedStateHandle);

      case 7:
        return new news.molo.android.feature.source.DetailedOrganizationViewModel((OrganizationRepository) singletonComponent.organizationRepositoryProvider.get(), viewModelContext.savedStateHandle);

      case 8:
        // The event repository is fetched before the location repository, matching the
        // constructor's parameter order.
        return new app.eventform.EventFormViewModel((EventRepository) singletonComponent.eventRepositoryProvider.get(), (LocationRepository) singletonComponent.locationRepositoryProvider.get(), viewModelContext.savedStateHandle);

      case 9:
        return new app.events.BookmarksViewModel((EventRepository) singletonComponent.eventRepositoryProvider.get());

      case 10: {
        // The local eventsApi holds the EventRepository from eventRepositoryProvider; no
        // SavedStateHandle is passed.
        EventRepository eventsApi = (EventRepository) singletonComponent.eventRepositoryProvider.get();
        Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.applicationContextModule);
        return new eventsui.EventsViewModel(eventsApi, application);
      }

      case 11:
        return new app.location.LocationViewModel((LocationRepository) singletonComponent.locationRepositoryProvider.get());

      case 12: {
        PushRepository pushRepository = (PushRepository) singletonComponent.pushRepositoryProvider.get();
        // viewModelContext.singletonComponent is the same SingletonComponent that ViewModelCImpl
        // passes alongside it. This AppLinksRepository is built fresh around that api, while case 19 takes
        // one from appLinksRepositoryProvider.
        GeneralApi api = (GeneralApi) viewModelContext.singletonComponent.generalApiProvider.get();
        AppLinksRepository appLinksRepository = new AppLinksRepository(api);
        UserRepository userRepository = (UserRepository) singletonComponent.userRepositoryProvider.get();
        Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.applicationContextModule);
        // Four arguments: push repository, the fresh AppLinksRepository, user repository and
        // Application.
        return new info.InfoViewModel(pushRepository, appLinksRepository, userRepository, application);
      }

      case 13:
        return new auth.LoginViewModel((TokenRepository) singletonComponent.tokenRepositoryProvider.get());

      case 14: {
        LocationRepository locationRepository = (LocationRepository) singletonComponent.locationRepositoryProvider.get();
        Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.applicationContextModule);
        // A different class from case 0's AreaViewModel: same simple name, another package, and no
        // SavedStateHandle.
        return new app.receiver.AreaViewModel(locationRepository, application);
      }

      case 15:
        return new eventlist.EventViewModel((EventRepository) singletonComponent.eventRepositoryProvider.get());

      case 16:
        return new archive.ArchiveViewModel((ArticleRepository) singletonComponent.articleRepositoryProvider.get(), viewModelContext.savedStateHandle);

      case 17:
        // Cases 17, 18 and 28 each need only the article repository.
        return new bookmarks.BookmarksViewModel((ArticleRepository) singletonComponent.articleRepositoryProvider.get());

      case 18:
        return new app.newsfeed.ArticleListViewModel((ArticleRepository) singletonComponent.articleRepositoryProvider.get());

      case 19:
        // Unlike case 12, this takes the AppLinksRepository from the singleton provider.
        return new news.molo.mapping.MoloLinksViewModel((AppLinksRepository) singletonComponent.appLinksRepositoryProvider.get());

      case 20: {
        OrganizationRepository organizationRepository = (OrganizationRepository) singletonComponent.organizationRepositoryProvider.get();
        // The local pushRepository holds the ProfileRepository; it becomes the second constructor
        // argument, after the organization repository and before the handle and Application.
        ProfileRepository pushRepository = (ProfileRepository) singletonComponent.profileRepositoryProvider.get();
        Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.applicationContextModule);
        return new organization.selection.OrganizationSelectionViewModel(organizationRepository, pushRepository, viewModelContext.savedStateHandle, application);
      }

      case 21:
        return new organization.selection.OrganizationSummaryViewModel((OrganizationRepository) singletonComponent.organizationRepositoryProvider.get());

      case 22:
        // The only case that reads bookmarkRepositoryProvider.
        return new app.posting.PostingViewModel((BookmarkRepository) singletonComponent.bookmarkRepositoryProvider.get(), viewModelContext.savedStateHandle);

      case 23:
        // Cases 23 and 24 both take the location repository second, after a user or token
        // repository.
        return new profile.ProfileViewModel((UserRepository) singletonComponent.userRepositoryProvider.get(), (LocationRepository) singletonComponent.locationRepositoryProvider.get());

      case 24:
        return new app.registration.ProfileSetupViewModel((TokenRepository) singletonComponent.tokenRepositoryProvider.get(), (LocationRepository) singletonComponent.locationRepositoryProvider.get());

      case 25:
        // Cases 13 and 25 take the token repository alone; 26 adds the handle.
        return new passwordreset.RequestPasswordResetViewModel((TokenRepository) singletonComponent.tokenRepositoryProvider.get());

      case 26:
        return new passwordreset.ResetPasswordViewModel((TokenRepository) singletonComponent.tokenRepositoryProvider.get(), viewModelContext.savedStateHandle);

      case 27:
        // Tag repository, article repository and handle, in that order; Java evaluates the
        // arguments left to right, so the providers are called in that order too.
        return new app.tagfilter.TagFilterViewModel((TagRepository) singletonComponent.tagRepositoryProvider.get(), (ArticleRepository) singletonComponent.articleRepositoryProvider.get(), viewModelContext.savedStateHandle);

      case 28:
        return new listing.ListingViewModel((ArticleRepository) singletonComponent.articleRepositoryProvider.get());

      case 29:
        // Id 29 is the highest valid id; ViewModelCImpl assigns it to eventsMapViewModelProvider.
        return new app.eventmap.EventsMapViewModel((EventRepository) singletonComponent.eventRepositoryProvider.get());

      // Reached only for ids outside 0 to 29, and the id itself becomes the assertion message.
      default: throw new AssertionError(id);
    }
  }
}
