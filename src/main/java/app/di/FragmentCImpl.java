/*
 * Serves the scope of one fragment. A single object stands in for every listed injector and
 * component interface, and the only method it implements itself is the view-model factory call.
 * That call is forwarded to the owning activity component, so all fragments of one activity get
 * the same view-model names and the same parent components. An instance is built through the
 * activity's fragment builder, which passes that activity in.
 */
package app.di;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import app.di.entry.AreaSelectionFragmentGeneratedInjector;
import app.location.LocationObserverEntry;
import auth.LoginEntry;
import app.registration.RegistrationEntry;
import passwordreset.ResetEntry;
import passwordreset.RequestPasswordResetEntry;
import app.events.BookmarkedEventsEntry;
import bookmarks.BookmarksEntry;
import app.areas.AreaSelectionEntry;
import app.eventform.EventFormEntry;
import app.article.edit.ArticleEditEntry;
import app.eventsui.EventsEntry;
import app.eventdetail.EventDetailEntry;
import info.InfoEntry;
import app.newsfeed.NewsfeedEntry;
import archive.ArchiveEntry;
import app.article.detail.ArticleDetailEntry;
import news.molo.mapping.LinksEntry;
import app.posting.PostingEntry;
import app.posting.PostingMarker;
import profile.ProfileEntry;
import app.tags.ui.TagsEntry;
import organization.selection.OrganizationSelectionEntry;
import organization.selection.OrganizationSummaryEntry;
import news.molo.android.feature.source.OrganizationEntry;
import eventlist.EventListEntry;
import app.article.detail.ArticleEntry;
import app.tagfilter.TagFilterEntry;

/**
 * One instance serves every listed entry interface. A new entry type is added to this implements
 * list, not as a separate class.
 */
public final class FragmentCImpl implements FragmentC, AppComponent, AreaSelectionFragmentGeneratedInjector, LocationObserverEntry, LoginEntry, RegistrationEntry, ResetEntry, RequestPasswordResetEntry, BookmarkedEventsEntry, BookmarksEntry, AreaSelectionEntry, EventFormEntry, ArticleEditEntry, EventsEntry, EventDetailEntry, InfoEntry, NewsfeedEntry, ArchiveEntry, ArticleDetailEntry, LinksEntry, PostingEntry, PostingMarker, ProfileEntry, TagsEntry, OrganizationSelectionEntry, OrganizationSummaryEntry, OrganizationEntry, EventListEntry, ArticleEntry, TagFilterEntry, app.ui.observers.AreaSelectionFragmentInjector, app.settings.SettingsDialogComponent, app.registration.ProfileSetupComponent, app.area.AreaSelectionComponent, app.eventform.EventFormComponent, app.article.edit.ArticleEditComponent, app.eventdetail.EventDetailComponent, app.article.detail.ArticleDetailComponent, app.profile.ProfileComponent, app.tagfilter.TagFilterComponent {
  /**
   * The owning activity component, fixed at construction and the only state this class keeps.
   */
  public final ActivityCImpl activityC;

  /**
   * Stores only the activity component it was given.
   */
  public FragmentCImpl(ActivityCImpl activityC) {
    this.activityC = activityC;
  }

  /** The view-model factory parts of the activity this fragment belongs to. */
  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Each call goes through the activity, which builds a new key map and factory every time.
    // Repeated calls therefore return distinct objects built from the same names.
    return activityC.getHiltInternalFactoryFactory();
  }
}
