/*
 * Builds the view-model lookup for one SavedStateHandle. The constructor makes thirty
 * SwitchingProviders, each given this instance so its get can read savedStateHandle later.
 * getHiltViewModelMap puts them under fully qualified class names, and LazyClassKeyMap then serves
 * that String-keyed map by Class keys. Keys, fields and ids must stay in step across this class
 * and the switch in SwitchingProvider.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import java.util.Collections;
import java.util.Map;
import javax.inject.Provider;

/**
 * Per-view-model scope. It holds one SavedStateHandle and one SwitchingProvider for each
 * view-model id from 0 to 29.
 */
public final class ViewModelCImpl implements ViewModelC, AppComponent {
  /**
   * Kept for SwitchingProvider case 12, which reads the general API provider through this field.
   */
  public final SingletonComponent singletonComponent;

  /**
   * All thirty providers of this instance read this one handle, so every view model they build
   * that takes a handle gets the same SavedStateHandle object.
   */
  public final SavedStateHandle savedStateHandle;

  /**
   * Field names do not track packages: this one serves key app.ui.observers.AreaViewModel (id 0),
   * while areaViewModelProvider serves app.receiver.AreaViewModel (id 14).
   */
  public final SwitchingProvider areaReceiverViewModelProvider;

  public final SwitchingProvider areaSelectionViewModelProvider;

  public final SwitchingProvider postingFormViewModelProvider;

  public final SwitchingProvider tagsViewModelProvider;

  public final SwitchingProvider eventRepositoryViewModelProvider;

  public final SwitchingProvider articleDetailViewModelProvider;

  public final SwitchingProvider eventDetailViewModelProvider;

  public final SwitchingProvider detailedOrganizationViewModelProvider;

  public final SwitchingProvider eventFormViewModelProvider;

  /**
   * Id 9, keyed app.events.BookmarksViewModel; bookmarksViewModelProvider is the separate id 17
   * for bookmarks.BookmarksViewModel.
   */
  public final SwitchingProvider eventBookmarksViewModelProvider;

  public final SwitchingProvider eventsViewModelProvider;

  public final SwitchingProvider locationViewModelProvider;

  public final SwitchingProvider infoViewModelProvider;

  public final SwitchingProvider loginViewModelProvider;

  /**
   * Id 14; see areaReceiverViewModelProvider for the other AreaViewModel.
   */
  public final SwitchingProvider areaViewModelProvider;

  public final SwitchingProvider eventViewModelProvider;

  public final SwitchingProvider listingViewModelProvider;

  public final SwitchingProvider archiveViewModelProvider;

  public final SwitchingProvider bookmarksViewModelProvider;

  public final SwitchingProvider articleListViewModelProvider;

  public final SwitchingProvider linksViewModelProvider;

  public final SwitchingProvider organizationSelectionViewModelProvider;

  public final SwitchingProvider organizationSummaryViewModelProvider;

  public final SwitchingProvider postingViewModelProvider;

  public final SwitchingProvider profileViewModelProvider;

  public final SwitchingProvider profileSetupViewModelProvider;

  public final SwitchingProvider requestPasswordResetViewModelProvider;

  public final SwitchingProvider resetPasswordViewModelProvider;

  public final SwitchingProvider tagFilterViewModelProvider;

  /**
   * Id 29, the highest id SwitchingProvider accepts; an id past it throws AssertionError on get.
   */
  public final SwitchingProvider eventsMapViewModelProvider;

  /**
   * Each SwitchingProvider gets this instance while the constructor still runs; that is harmless
   * because they only store it and read its fields in get, which nothing calls here.
   */
  public ViewModelCImpl(SingletonComponent singletonComponent,
      ActivityRetainedComponent activityRetainedComponent, SavedStateHandle savedStateHandle) {
    this.singletonComponent = singletonComponent;
    // Stored once in a final field, so a different handle needs a new ViewModelCImpl and with it
    // thirty new providers.
    this.savedStateHandle = savedStateHandle;

    // Each id from 0 to 29 appears once below; a new view model needs a new case in
    // SwitchingProvider, a field here and an entry in getHiltViewModelMap.
    this.areaReceiverViewModelProvider = new SwitchingProvider(singletonComponent, this, 0);
    this.areaSelectionViewModelProvider = new SwitchingProvider(singletonComponent, this, 1);
    this.postingFormViewModelProvider = new SwitchingProvider(singletonComponent, this, 2);
    this.tagsViewModelProvider = new SwitchingProvider(singletonComponent, this, 3);
    this.eventRepositoryViewModelProvider = new SwitchingProvider(singletonComponent, this, 4);
    this.articleDetailViewModelProvider = new SwitchingProvider(singletonComponent, this, 5);
    this.eventDetailViewModelProvider = new SwitchingProvider(singletonComponent, this, 6);
    this.detailedOrganizationViewModelProvider = new SwitchingProvider(singletonComponent, this, 7);
    this.eventFormViewModelProvider = new SwitchingProvider(singletonComponent, this, 8);
    this.eventBookmarksViewModelProvider = new SwitchingProvider(singletonComponent, this, 9);
    this.eventsViewModelProvider = new SwitchingProvider(singletonComponent, this, 10);
    this.locationViewModelProvider = new SwitchingProvider(singletonComponent, this, 11);
    this.infoViewModelProvider = new SwitchingProvider(singletonComponent, this, 12);
    this.loginViewModelProvider = new SwitchingProvider(singletonComponent, this, 13);
    this.areaViewModelProvider = new SwitchingProvider(singletonComponent, this, 14);
    this.eventViewModelProvider = new SwitchingProvider(singletonComponent, this, 15);
    // Id 28 is created between 15 and 16; the position has no bearing on the id.
    this.listingViewModelProvider = new SwitchingProvider(singletonComponent, this, 28);
    this.archiveViewModelProvider = new SwitchingProvider(singletonComponent, this, 16);
    this.bookmarksViewModelProvider = new SwitchingProvider(singletonComponent, this, 17);
    this.articleListViewModelProvider = new SwitchingProvider(singletonComponent, this, 18);
    this.linksViewModelProvider = new SwitchingProvider(singletonComponent, this, 19);
    this.organizationSelectionViewModelProvider = new SwitchingProvider(singletonComponent, this, 20);
    this.organizationSummaryViewModelProvider = new SwitchingProvider(singletonComponent, this, 21);
    this.postingViewModelProvider = new SwitchingProvider(singletonComponent, this, 22);
    this.profileViewModelProvider = new SwitchingProvider(singletonComponent, this, 23);
    this.profileSetupViewModelProvider = new SwitchingProvider(singletonComponent, this, 24);
    this.requestPasswordResetViewModelProvider = new SwitchingProvider(singletonComponent, this, 25);
    this.resetPasswordViewModelProvider = new SwitchingProvider(singletonComponent, this, 26);
    this.tagFilterViewModelProvider = new SwitchingProvider(singletonComponent, this, 27);
    this.eventsMapViewModelProvider = new SwitchingProvider(singletonComponent, this, 29);
  }

  /** The provider of each view model, keyed by the name of the class it builds. */
  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
    // Each call builds a new map, but the providers in it are the same final fields, so repeated
    // maps share them.
    MapBuilder<String, Provider<ViewModel>> providers = MapBuilder.newMapBuilder(28);
    // The raw Provider cast bridges SwitchingProvider's raw type to Provider<ViewModel>; the
    // suppressed warnings cover it, and what get returns is not checked against ViewModel at this
    // point.
    providers.put("app.ui.observers.AreaViewModel", (Provider) areaReceiverViewModelProvider);
    providers.put("app.areas.AreaSelectionViewModel", (Provider) areaSelectionViewModelProvider);
    providers.put("app.article.edit.PostingFormViewModel", (Provider) postingFormViewModelProvider);
    providers.put("app.tags.ui.TagsViewModel", (Provider) tagsViewModelProvider);
    // Key app.viewmodel.EventRepositoryViewModel goes to id 4, which builds that class from the
    // event repository alone.
    providers.put("app.viewmodel.EventRepositoryViewModel", (Provider) eventRepositoryViewModelProvider);
    providers.put("app.article.detail.ArticleDetailViewModel", (Provider) articleDetailViewModelProvider);
    providers.put("app.eventdetail.EventDetailViewModel", (Provider) eventDetailViewModelProvider);
    providers.put("news.molo.android.feature.source.DetailedOrganizationViewModel", (Provider) detailedOrganizationViewModelProvider);
    providers.put("app.eventform.EventFormViewModel", (Provider) eventFormViewModelProvider);
    // Two view models share the simple name BookmarksViewModel; the package part of the key keeps
    // them apart.
    providers.put("app.events.BookmarksViewModel", (Provider) eventBookmarksViewModelProvider);
    providers.put("eventsui.EventsViewModel", (Provider) eventsViewModelProvider);
    providers.put("app.location.LocationViewModel", (Provider) locationViewModelProvider);
    providers.put("info.InfoViewModel", (Provider) infoViewModelProvider);
    providers.put("auth.LoginViewModel", (Provider) loginViewModelProvider);
    providers.put("app.receiver.AreaViewModel", (Provider) areaViewModelProvider);
    providers.put("eventlist.EventViewModel", (Provider) eventViewModelProvider);
    // Entries follow declaration order, not id order: this one serves id 28.
    providers.put("listing.ListingViewModel", (Provider) listingViewModelProvider);
    providers.put("archive.ArchiveViewModel", (Provider) archiveViewModelProvider);
    providers.put("bookmarks.BookmarksViewModel", (Provider) bookmarksViewModelProvider);
    providers.put("app.newsfeed.ArticleListViewModel", (Provider) articleListViewModelProvider);
    // Key news.molo.mapping.MoloLinksViewModel maps to id 19, which takes the app-links repository
    // from the singleton provider.
    providers.put("news.molo.mapping.MoloLinksViewModel", (Provider) linksViewModelProvider);
    providers.put("organization.selection.OrganizationSelectionViewModel", (Provider) organizationSelectionViewModelProvider);
    providers.put("organization.selection.OrganizationSummaryViewModel", (Provider) organizationSummaryViewModelProvider);
    providers.put("app.posting.PostingViewModel", (Provider) postingViewModelProvider);
    providers.put("profile.ProfileViewModel", (Provider) profileViewModelProvider);
    providers.put("app.registration.ProfileSetupViewModel", (Provider) profileSetupViewModelProvider);
    providers.put("passwordreset.RequestPasswordResetViewModel", (Provider) requestPasswordResetViewModelProvider);
    providers.put("passwordreset.ResetPasswordViewModel", (Provider) resetPasswordViewModelProvider);
    providers.put("app.tagfilter.TagFilterViewModel", (Provider) tagFilterViewModelProvider);
    providers.put("app.eventmap.EventsMapViewModel", (Provider) eventsMapViewModelProvider);
    // A lookup by Class matches the entry whose key equals that class's name, so a misspelled key
    // is simply never found, and nothing fails when the map is built.
    return LazyClassKeyMap.of(providers.build());
  }

  /** No view model is built through an assisted factory. */
  @Override
  public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
    // Collections.emptyMap is immutable; any put on it throws UnsupportedOperationException.
    return Collections.emptyMap();
  }
}
