/*
 * Serves one activity's scope of dependency injection and keeps the singleton and
 * activity-retained components it was built from. Its view-model factory call gathers the class
 * names of the view models that injection may create. It passes them to the library's factory
 * together with a builder that holds both parent components. Its fragment builder creates a
 * FragmentCImpl that points back at this instance, so fragments reach the same view-model names
 * through it. The component is usable right after construction, and no call order is needed.
 */
package app.di;

import news.molo.android.feature.MainActivityEntry;

import app.di.entry.OnboardingActivityInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import androidx.fragment.app.Fragment;
import wiring.ViewModelComponentBuilder;
import work.FragmentOptionsBinding;

public final class ActivityCImpl implements ActivityC, ActivityEntryPoints, AppComponent, MainActivityEntry, OnboardingActivityInjector {
  public final SingletonComponent singletonComponent;

  /**
   * Exposes this instance to the anonymous fragment builder below, where a plain this would mean
   * the builder itself.
   */
  public final ActivityCImpl self = this;

  public final ActivityRetainedComponent activityRetainedImpl;

  /**
   * Both parents are stored as given and are reused by every later view-model factory call.
   */
  public ActivityCImpl(SingletonComponent singletonComponent,
      ActivityRetainedComponent activityRetainedComponent) {
    this.singletonComponent = singletonComponent;
    this.activityRetainedImpl = activityRetainedComponent;
  }

  /**
   * Builds a new key map on every call. Each of the 30 keys is added once, always with the value
   * true.
   */
  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Keys of the view models available here, each mapped to true.
    MapBuilder<String, Boolean> viewModelKeys = MapBuilder.newMapBuilder(28);
    // One shared Boolean is the value of every entry, so only the keys carry meaning.
    Boolean enabled = Boolean.TRUE;
    // Keys are full class names compared as text. Two classes with the same simple name, such as
    // this AreaViewModel and the one in app.receiver, are therefore two entries.
    viewModelKeys.put("app.ui.observers.AreaViewModel", enabled);
    viewModelKeys.put("app.areas.AreaSelectionViewModel", enabled);
    viewModelKeys.put("app.article.edit.PostingFormViewModel", enabled);
    viewModelKeys.put("app.tags.ui.TagsViewModel", enabled);
    viewModelKeys.put("app.viewmodel.EventRepositoryViewModel", enabled);
    viewModelKeys.put("app.article.detail.ArticleDetailViewModel", enabled);
    viewModelKeys.put("app.eventdetail.EventDetailViewModel", enabled);
    viewModelKeys.put("news.molo.android.feature.source.DetailedOrganizationViewModel", enabled);
    viewModelKeys.put("app.eventform.EventFormViewModel", enabled);
    viewModelKeys.put("app.events.BookmarksViewModel", enabled);
    viewModelKeys.put("eventsui.EventsViewModel", enabled);
    viewModelKeys.put("app.location.LocationViewModel", enabled);
    viewModelKeys.put("info.InfoViewModel", enabled);
    viewModelKeys.put("auth.LoginViewModel", enabled);
    viewModelKeys.put("app.receiver.AreaViewModel", enabled);
    viewModelKeys.put("eventlist.EventViewModel", enabled);
    viewModelKeys.put("listing.ListingViewModel", enabled);
    viewModelKeys.put("archive.ArchiveViewModel", enabled);
    viewModelKeys.put("bookmarks.BookmarksViewModel", enabled);
    viewModelKeys.put("app.newsfeed.ArticleListViewModel", enabled);
    viewModelKeys.put("news.molo.mapping.MoloLinksViewModel", enabled);
    viewModelKeys.put("organization.selection.OrganizationSelectionViewModel", enabled);
    viewModelKeys.put("organization.selection.OrganizationSummaryViewModel", enabled);
    viewModelKeys.put("app.posting.PostingViewModel", enabled);
    viewModelKeys.put("profile.ProfileViewModel", enabled);
    viewModelKeys.put("app.registration.ProfileSetupViewModel", enabled);
    viewModelKeys.put("passwordreset.RequestPasswordResetViewModel", enabled);
    viewModelKeys.put("passwordreset.ResetPasswordViewModel", enabled);
    viewModelKeys.put("app.tagfilter.TagFilterViewModel", enabled);
    viewModelKeys.put("app.eventmap.EventsMapViewModel", enabled);
    // Returns the finished key map with a binding that holds the singleton and activity-retained
    // components.
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(LazyClassKeyMap.of(viewModelKeys.build()), new ViewModelComponentBuilder(singletonComponent, activityRetainedImpl));
  }

  /** Builds the component of one fragment of this activity. */
  @Override
  public FragmentComponentBuilder fragmentComponentBuilder() {
    // Each call returns a new builder, and each build call on it creates a new fragment component.
    return new FragmentComponentBuilder() {
      @Override
      public FragmentComponentBuilder fragment(Fragment fragment) {
        // The given fragment is not stored, so the built component depends only on this activity
        // component.
        return this;
      }

      @Override
      public dagger.hilt.android.components.FragmentComponent build() {
        // Passes the outer component, so the fragment's view-model lookup delegates back to this
        // activity.
        return new FragmentCImpl(self);
      }
    };
  }
}
