/*
 * Creates view models in one of three modes chosen by kind, with source holding a different object
 * for each mode. Kind 0 searches an array of class-and-function pairs. Kind 1 builds a fresh
 * view-model component from a component builder, then resolves the class through a provider keyed
 * by class name or through an assisted factory. Any other kind wires a component through the
 * activity's application and returns a RetainedComponentViewModel. If no way to build the class is
 * found, the create call throws.
 */
package app.viewmodel

import app.adapter.MultiRoleAdapter
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import dagger.internal.MapBuilder
import app.di.ActivityRetainedComponent
import app.di.SingletonComponent
import app.di.ViewModelCImpl
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory as CreationCallbackKey
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.Contexts
import java.io.Closeable
import kotlin.jvm.internal.ClassReference
import javax.inject.Provider
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import retained.RetainedComponentViewModel
import wiring.ViewModelComponentBuilder

/**
 * Source must match kind: an array of ViewModelInitializer for 0, a ViewModelComponentBuilder for
 * 1, and a ComponentActivity otherwise. A mismatch fails with a ClassCastException inside create.
 */
class HiltViewModelFactory(
  @JvmField val source: Any,
  @JvmField val kind: Int
) : ViewModelProvider.Factory {

  /**
   * Shortcut for kind 0, the initializer-array mode.
   */
  constructor(initializers: Array<ViewModelInitializer>) : this(initializers, 0)

  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
    when (kind) {
      0 -> {
        val reference = modelClass.kotlin as ClassReference
        // The search runs on a copy of the array. firstOrNull picks the first entry whose class
        // reference equals the requested one, so a later duplicate is never used.
        val initializers = (source as Array<ViewModelInitializer>).copyOf()
        var viewModel: ViewModel? = null
        val initializer = initializers.firstOrNull { it.viewModelClass == reference }
        if (initializer != null) {
          viewModel = initializer.initializer(extras) as ViewModel?
        }
        // This is reached both when no entry matches and when the matching function returns null.
        if (viewModel == null) {
          throw IllegalArgumentException("No initializer set for given class " + reference.qualifiedName)
        }
        return viewModel as T
      }

      1 -> {
        // Each created view model gets a fresh lifecycle, which learns that the model was cleared
        // through the closeable added at the end.
        val lifecycle = RetainedLifecycleImpl()
        // The extras are copied into a MutableCreationExtras, so any CreationExtras will do.
        val mutableExtras = MutableCreationExtras(extras)
        // The library call needs the saved-state owner and view model store owner entries in the
        // extras, and it throws if they are absent.
        val savedStateHandle = mutableExtras.createSavedStateHandle()
        val builder = source as ViewModelComponentBuilder
        val activityRetained = builder.activityRetainedComponent as ActivityRetainedComponent
        val singleton = builder.singletonComponent as SingletonComponent
        // Each create call builds a new component, so objects scoped to it are not shared between
        // view models.
        val component = ViewModelCImpl(singleton, activityRetained, savedStateHandle)
        val entryPoint = EntryPoints.get(component, ViewModelFactoriesEntryPoint::class.java) as ViewModelCImpl

        // providers keyed by the view model class name
        val mapBuilder = MapBuilder.newMapBuilder<String, Any>(28)
        mapBuilder.put("app.ui.observers.AreaViewModel", entryPoint.areaReceiverViewModelProvider)
        mapBuilder.put("app.areas.AreaSelectionViewModel", entryPoint.areaSelectionViewModelProvider)
        mapBuilder.put("app.article.edit.PostingFormViewModel", entryPoint.postingFormViewModelProvider)
        mapBuilder.put("app.tags.ui.TagsViewModel", entryPoint.tagsViewModelProvider)
        mapBuilder.put("app.viewmodel.EventRepositoryViewModel", entryPoint.eventRepositoryViewModelProvider)
        mapBuilder.put("app.article.detail.ArticleDetailViewModel", entryPoint.articleDetailViewModelProvider)
        mapBuilder.put("app.eventdetail.EventDetailViewModel", entryPoint.eventDetailViewModelProvider)
        mapBuilder.put("news.molo.android.feature.source.DetailedOrganizationViewModel", entryPoint.detailedOrganizationViewModelProvider)
        mapBuilder.put("app.eventform.EventFormViewModel", entryPoint.eventFormViewModelProvider)
        mapBuilder.put("app.events.BookmarksViewModel", entryPoint.eventBookmarksViewModelProvider)
        mapBuilder.put("eventsui.EventsViewModel", entryPoint.eventsViewModelProvider)
        mapBuilder.put("app.location.LocationViewModel", entryPoint.locationViewModelProvider)
        mapBuilder.put("info.InfoViewModel", entryPoint.infoViewModelProvider)
        mapBuilder.put("auth.LoginViewModel", entryPoint.loginViewModelProvider)
        mapBuilder.put("app.receiver.AreaViewModel", entryPoint.areaViewModelProvider)
        mapBuilder.put("eventlist.EventViewModel", entryPoint.eventViewModelProvider)
        mapBuilder.put("archive.ArchiveViewModel", entryPoint.archiveViewModelProvider)
        mapBuilder.put("bookmarks.BookmarksViewModel", entryPoint.bookmarksViewModelProvider)
        mapBuilder.put("app.newsfeed.ArticleListViewModel", entryPoint.articleListViewModelProvider)
        mapBuilder.put("news.molo.mapping.MoloLinksViewModel", entryPoint.linksViewModelProvider)
        mapBuilder.put("organization.selection.OrganizationSelectionViewModel", entryPoint.organizationSelectionViewModelProvider)
        mapBuilder.put("organization.selection.OrganizationSummaryViewModel", entryPoint.organizationSummaryViewModelProvider)
        mapBuilder.put("app.posting.PostingViewModel", entryPoint.postingViewModelProvider)
        mapBuilder.put("profile.ProfileViewModel", entryPoint.profileViewModelProvider)
        mapBuilder.put("app.registration.ProfileSetupViewModel", entryPoint.profileSetupViewModelProvider)
        mapBuilder.put("passwordreset.RequestPasswordResetViewModel", entryPoint.requestPasswordResetViewModelProvider)
        mapBuilder.put("passwordreset.ResetPasswordViewModel", entryPoint.resetPasswordViewModelProvider)
        mapBuilder.put("app.tagfilter.TagFilterViewModel", entryPoint.tagFilterViewModelProvider)
        // The lookup key is the Java class name, so a class under any other name finds no
        // provider. The map is rebuilt on every call.
        val provider = mapBuilder.build()[modelClass.name] as Provider<*>?

        val key = CreationCallbackKey.CREATION_CALLBACK_KEY
        // The caller can supply an optional creation callback through the extras, and its presence
        // decides which of the two routes below is valid.
        val callback = mutableExtras[key] as ((Any?) -> Any?)?
        // the assisted-factory map comes from the same entry point
        val assistedFactories = EntryPoints.get(component, ViewModelFactoriesEntryPoint::class.java).hiltViewModelAssistedMap
        val assistedFactory = assistedFactories[modelClass]
        val viewModel: ViewModel
        // Exactly one route must apply. A class with no assisted factory must come without a
        // callback and must have a provider. A class with an assisted factory needs a callback and
        // no provider. For example, an EventsViewModel request with no assisted entry and no
        // callback resolves through the provider stored under its class name.
        if (assistedFactory == null) {
          if (callback != null) {
            throw IllegalStateException(
              "Found creation callback but class " + modelClass.name +
                " does not have an assisted factory specified in @HiltViewModel."
            )
          }
          if (provider == null) {
            throw IllegalStateException(
              "Expected the @HiltViewModel-annotated class " + modelClass.name +
                " to be available in the multi-binding of @HiltViewModelMap but none was found."
            )
          }
          viewModel = provider.get() as ViewModel
        } else {
          if (provider != null) {
            throw AssertionError(
              "Found the @HiltViewModel-annotated class " + modelClass.name +
                " in both the multi-bindings of @HiltViewModelMap and @HiltViewModelAssistedMap."
            )
          }
          if (callback == null) {
            throw IllegalStateException(
              "Found @HiltViewModel-annotated class " + modelClass.name +
                " using @AssistedInject but no creation callback was provided in CreationExtras."
            )
          }
          // The callback receives the assisted factory and must return the view model.
          viewModel = callback.invoke(assistedFactory) as ViewModel
        }
        // When the view model is cleared, this closeable forwards the clear to the lifecycle
        // created for it above.
        viewModel.addCloseable(Closeable { lifecycle.dispatchOnCleared() })
        return viewModel as T
      }

      else -> {
        val holder = MultiRoleAdapter(26)
        holder.delegate = extras
        // The singleton component is reached through an entry point on the application, which is
        // found from the activity's context.
        val singleton = (EntryPoints.get(
          Contexts.getApplication((source as ComponentActivity).applicationContext),
          HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint::class.java
        ) as SingletonComponent).self
        val activityRetained = ActivityRetainedComponent(singleton)
        // This mode never consults modelClass; it always returns a RetainedComponentViewModel.
        return RetainedComponentViewModel(activityRetained, holder) as T
      }
    }
  }
}
