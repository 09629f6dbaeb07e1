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
 * view-model id from 0 to 27.
 */
public final class ViewModelCImpl implements o4.d_2, r4.a_2 {
  public final SingletonComponent componentMarker;

  /**
   * Shared by every provider built here, so all view models from one instance see the same handle.
   */
  public final SavedStateHandle savedStateHandle;

  public final SwitchingProvider areaReceiverViewModelProvider;

  public final SwitchingProvider areaSelectionViewModelProvider;

  public final SwitchingProvider areaViewModelProvider;

  public final SwitchingProvider articleDetailViewModelProvider;

  public final SwitchingProvider authoringViewModelProvider;

  public final SwitchingProvider bookmarksViewModelProvider;

  public final SwitchingProvider eventDetailViewModelProvider;

  public final SwitchingProvider eventDetailViewModelProvider2;

  public final SwitchingProvider eventsViewModelProvider;

  public final SwitchingProvider infoViewModelProvider;

  public final SwitchingProvider loginViewModelProvider;

  public final SwitchingProvider mainViewModelProvider;

  public final SwitchingProvider linksViewModelProvider;

  public final SwitchingProvider organizationSelectionViewModelProvider;

  public final SwitchingProvider organizationViewModelProvider;

  public final SwitchingProvider organizationViewModelProvider2;

  public final SwitchingProvider listingViewModelProvider;

  public final SwitchingProvider postingFormViewModelProvider;

  public final SwitchingProvider postingViewModelProvider;

  public final SwitchingProvider profileSetupViewModelProvider;

  public final SwitchingProvider profileViewModelProvider;

  public final SwitchingProvider resetPasswordViewModelProvider;

  public final SwitchingProvider tagFilterViewModelProvider;

  public final SwitchingProvider tagsViewModelProvider;

  public final SwitchingProvider tokenViewModelProvider;

  public final SwitchingProvider articleViewModelProvider;

  public final SwitchingProvider tokenRepositoryViewModelProvider;

  public final SwitchingProvider tokenStateViewModelProvider;

  public final SwitchingProvider taggedArticleViewModelProvider;

  public final SwitchingProvider eventsMapViewModelProvider;

  public ViewModelCImpl(SingletonComponent componentMarker,
      ActivityRetainedComponent entryPoint, SavedStateHandle savedStateHandle) {
    this.componentMarker = componentMarker;
    // Assigned before this object is handed to any provider, because providers read it back
    // through this object when get runs.
    this.savedStateHandle = savedStateHandle;

    // Each id must match its case in SwitchingProvider.get. The field name is the only link
    // between a provider and its view model, so renumbering one side alone builds the wrong class.
    // Providers are created eagerly but build nothing until get is called.
    this.areaReceiverViewModelProvider = new SwitchingProvider(componentMarker, this, 0);
    this.areaSelectionViewModelProvider = new SwitchingProvider(componentMarker, this, 1);
    this.areaViewModelProvider = new SwitchingProvider(componentMarker, this, 2);
    this.articleDetailViewModelProvider = new SwitchingProvider(componentMarker, this, 3);
    this.authoringViewModelProvider = new SwitchingProvider(componentMarker, this, 4);
    this.bookmarksViewModelProvider = new SwitchingProvider(componentMarker, this, 5);
    this.eventDetailViewModelProvider = new SwitchingProvider(componentMarker, this, 6);
    this.eventDetailViewModelProvider2 = new SwitchingProvider(componentMarker, this, 7);
    this.eventsViewModelProvider = new SwitchingProvider(componentMarker, this, 8);
    this.infoViewModelProvider = new SwitchingProvider(componentMarker, this, 9);
    this.loginViewModelProvider = new SwitchingProvider(componentMarker, this, 10);
    this.mainViewModelProvider = new SwitchingProvider(componentMarker, this, 11);
    this.linksViewModelProvider = new SwitchingProvider(componentMarker, this, 12);
    this.organizationSelectionViewModelProvider = new SwitchingProvider(componentMarker, this, 13);
    this.organizationViewModelProvider = new SwitchingProvider(componentMarker, this, 14);
    this.organizationViewModelProvider2 = new SwitchingProvider(componentMarker, this, 15);
    this.listingViewModelProvider = new SwitchingProvider(componentMarker, this, 28);
    this.postingFormViewModelProvider = new SwitchingProvider(componentMarker, this, 16);
    this.postingViewModelProvider = new SwitchingProvider(componentMarker, this, 17);
    this.profileSetupViewModelProvider = new SwitchingProvider(componentMarker, this, 18);
    this.profileViewModelProvider = new SwitchingProvider(componentMarker, this, 19);
    this.resetPasswordViewModelProvider = new SwitchingProvider(componentMarker, this, 20);
    this.tagFilterViewModelProvider = new SwitchingProvider(componentMarker, this, 21);
    this.tagsViewModelProvider = new SwitchingProvider(componentMarker, this, 22);
    this.tokenViewModelProvider = new SwitchingProvider(componentMarker, this, 23);
    this.articleViewModelProvider = new SwitchingProvider(componentMarker, this, 24);
    this.tokenRepositoryViewModelProvider = new SwitchingProvider(componentMarker, this, 25);
    this.tokenStateViewModelProvider = new SwitchingProvider(componentMarker, this, 26);
    this.taggedArticleViewModelProvider = new SwitchingProvider(componentMarker, this, 27);
    this.eventsMapViewModelProvider = new SwitchingProvider(componentMarker, this, 29);
  }

  /** The provider of each view model, keyed by the name of the class it builds. */
  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
    MapBuilder<String, Provider<ViewModel>> providers = MapBuilder.newMapBuilder(28);
    providers.put("app.ui.observers.AreaViewModel", (Provider) areaReceiverViewModelProvider);
    providers.put("app.areas.AreaSelectionViewModel", (Provider) areaSelectionViewModelProvider);
    providers.put("app.article.edit.PostingFormViewModel", (Provider) areaViewModelProvider);
    providers.put("app.tags.ui.TagsViewModel", (Provider) articleDetailViewModelProvider);
    providers.put("u6.g", (Provider) authoringViewModelProvider);
    providers.put("app.article.detail.ArticleDetailViewModel", (Provider) bookmarksViewModelProvider);
    providers.put("app.eventdetail.EventDetailViewModel", (Provider) eventDetailViewModelProvider);
    providers.put("news.molo.android.feature.source.DetailedOrganizationViewModel", (Provider) eventDetailViewModelProvider2);
    providers.put("app.eventform.EventDetailViewModel", (Provider) eventsViewModelProvider);
    providers.put("app.events.BookmarksViewModel", (Provider) infoViewModelProvider);
    providers.put("eventsui.EventsViewModel", (Provider) loginViewModelProvider);
    providers.put("app.location.LocationViewModel", (Provider) mainViewModelProvider);
    providers.put("info.InfoViewModel", (Provider) linksViewModelProvider);
    providers.put("auth.LoginViewModel", (Provider) organizationSelectionViewModelProvider);
    providers.put("app.receiver.AreaViewModel", (Provider) organizationViewModelProvider);
    providers.put("eventlist.EventViewModel", (Provider) organizationViewModelProvider2);
    providers.put("listing.ListingViewModel", (Provider) listingViewModelProvider);
    providers.put("archive.ArchiveViewModel", (Provider) postingFormViewModelProvider);
    providers.put("bookmarks.BookmarksViewModel", (Provider) postingViewModelProvider);
    providers.put("app.newsfeed.ArticleListViewModel", (Provider) profileSetupViewModelProvider);
    providers.put("news.molo.mapping.MoloLinksViewModel", (Provider) profileViewModelProvider);
    providers.put("organization.selection.OrganizationSelectionViewModel", (Provider) resetPasswordViewModelProvider);
    providers.put("organization.selection.OrganizationSummaryViewModel", (Provider) tagFilterViewModelProvider);
    providers.put("app.posting.PostingViewModel", (Provider) tagsViewModelProvider);
    providers.put("profile.ProfileViewModel", (Provider) tokenViewModelProvider);
    providers.put("app.registration.ProfileSetupViewModel", (Provider) articleViewModelProvider);
    providers.put("passwordreset.RequestPasswordResetViewModel", (Provider) tokenRepositoryViewModelProvider);
    providers.put("passwordreset.ResetPasswordViewModel", (Provider) tokenStateViewModelProvider);
    providers.put("app.tagfilter.TagFilterViewModel", (Provider) taggedArticleViewModelProvider);
    providers.put("app.eventmap.EventsMapViewModel", (Provider) eventsMapViewModelProvider);
    return LazyClassKeyMap.of(providers.build());
  }

  /** No view model is built through an assisted factory. */
  @Override
  public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
    return Collections.emptyMap();
  }
}
