/*
 * Bundles many unrelated deferred actions into one Function0 class keyed by an integer, so a
 * caller builds DispatchTask(kind, first, second) and later calls invoke to get the result. In the
 * factory branches, second is a Lazy that yields the ViewModelStoreOwner, and first is the
 * fragment or dialog whose own factory serves as the fallback. Kind 11 instead takes a
 * WorkManagerImpl and a work UUID, cancels that work in one database transaction, then asks the
 * schedulers to run again. Nothing is cached across calls; each invoke works only from the three
 * constructor values.
 */
package net.lorralin

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.work.impl.WorkDatabase
import java.io.IOException
import java.util.UUID
import kotlin.Lazy
import kotlin.jvm.functions.Function0
import news.molo.android.feature.area.AreaSelectionFragment
import news.molo.android.feature.auth.login.LoginBottomSheet
import news.molo.android.feature.event.EventsFragment
import news.molo.android.feature.event.detail.DetailedEventFragment
import news.molo.android.feature.info.InfoFragment
import news.molo.android.feature.molos.NewsFeedFragment
import news.molo.android.feature.molos.archive.NewsArchiveFragment
import news.molo.android.feature.molos.detail.DetailedArticleFragment
import news.molo.android.feature.post.PostingFragment
import news.molo.android.feature.profile.ProfileFragment
import news.molo.android.feature.settings.organization.OrganizationSelectionFragment
import app.registration.ProfileSetupFragment
import passwordreset.ChangePasswordFragment
import app.events.BookmarkedEventsFragment
import bookmarks.BookmarkedArticlesFragment
import app.eventform.PostingDialog
import app.article.edit.PostingFormDialog
import info.LinksFragment
import app.tags.ui.TagsFragment
import organization.selection.OrganizationSummaryFragment
import androidx.fragment.app.Fragment
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.Schedulers
import androidx.work.impl.utils.CancelWorkRunnable

/**
 * Runs one of several deferred actions, selected by [kind], on the objects [first] and [second].
 * Most kinds resolve a view model factory: the owner's default factory if it has one, else the
 * fragment's own.
 */
class DispatchTask(val kind : Int, val first : Any?, val second : Any?) : Function0<Any?> {


    /**
     * Each branch returns directly, so no branch falls through to another. The arguments must
     * match the kind. A wrong type for second, or a lazy value that is not a ViewModelStoreOwner,
     * throws ClassCastException. First is cast only when it is actually needed.
     */
    override fun invoke(): Any {
        // Kinds with no branch of their own go to the else branch and are handled as an
        // OrganizationSummaryFragment lookup. These include 0, 1, 2, 4, 6 and 20, and any value
        // above 28 or below 0.
        when (kind) {

            28 -> {
                // Reading value on the next line initializes the lazy if that has not happened
                // yet. So the owner may first be created during this invoke rather than earlier.
                val lazy = second as Lazy<*>
                val instance = lazy.value as ViewModelStoreOwner
                // The safe cast gives null when the owner does not implement
                // HasDefaultViewModelProviderFactory, and the elvis then falls back to first's
                // factory. For example, an owner that is a Fragment or ComponentActivity supplies
                // its own factory, while a bare ViewModelStoreOwner makes this return first's. The
                // cast of first runs only in that fallback case.
                return (instance as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (first as OrganizationSelectionFragment).defaultViewModelProviderFactory
            }

            27 -> {
                val lazy = second as Lazy<*>
                val instance = lazy.value as ViewModelStoreOwner
                return (instance as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (first as TagsFragment).defaultViewModelProviderFactory
            }

            26 -> {
                val lazy = second as Lazy<*>
                val instance = lazy.value as ViewModelStoreOwner
                return (instance as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (first as ProfileFragment).defaultViewModelProviderFactory
            }

            25 -> {
                val lazy = second as Lazy<*>
                val instance = lazy.value as ViewModelStoreOwner
                return (instance as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (first as PostingFragment).defaultViewModelProviderFactory
            }

            24 -> {
                val lazy = second as Lazy<*>
                val instance = lazy.value as ViewModelStoreOwner
                return (instance as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (first as LinksFragment).defaultViewModelProviderFactory
            }

            23 -> {
                val lazy = second as Lazy<*>
                val instance = lazy.value as ViewModelStoreOwner
                return (instance as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (first as DetailedArticleFragment).defaultViewModelProviderFactory
            }

            22 -> {
                val lazy = second as Lazy<*>
                val instance = lazy.value as ViewModelStoreOwner
                return (instance as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (first as NewsArchiveFragment).defaultViewModelProviderFactory
            }

            21 -> {
                val lazy = second as Lazy<*>
                val instance = lazy.value as ViewModelStoreOwner
                return (instance as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (first as NewsFeedFragment).defaultViewModelProviderFactory
            }


            19 -> {
                val lazy = second as Lazy<*>
                val instance = lazy.value as ViewModelStoreOwner
                return (instance as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (first as InfoFragment).defaultViewModelProviderFactory
            }

            18 -> {
                val lazy = second as Lazy<*>
                val instance = lazy.value as ViewModelStoreOwner
                return (instance as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (first as DetailedEventFragment).defaultViewModelProviderFactory
            }

            17 -> {
                val lazy = second as Lazy<*>
                val instance = lazy.value as ViewModelStoreOwner
                return (instance as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (first as EventsFragment).defaultViewModelProviderFactory
            }

            16 -> {
                val lazy = second as Lazy<*>
                val instance = lazy.value as ViewModelStoreOwner
                return (instance as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (first as PostingFormDialog).defaultViewModelProviderFactory
            }

            15 -> {
                val lazy = second as Lazy<*>
                val instance = lazy.value as ViewModelStoreOwner
                return (instance as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (first as PostingDialog).defaultViewModelProviderFactory
            }

            14 -> {
                val lazy = second as Lazy<*>
                val instance = lazy.value as ViewModelStoreOwner
                // This uses the same resolution, but first only needs to be some Fragment, as in
                // kinds 10 and 5, rather than one specific screen class.
                return (instance as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (first as Fragment).defaultViewModelProviderFactory
            }

            13 -> {
                val lazy = second as Lazy<*>
                val instance = lazy.value as ViewModelStoreOwner
                return (instance as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (first as BookmarkedArticlesFragment).defaultViewModelProviderFactory
            }

            12 -> {
                val lazy = second as Lazy<*>
                val instance = lazy.value as ViewModelStoreOwner
                return (instance as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (first as BookmarkedEventsFragment).defaultViewModelProviderFactory
            }

            11 -> {
                // Kind 11 uses first and second differently from every other branch: first is the
                // WorkManagerImpl and second is the UUID of the work to cancel.
                val manager = first as WorkManagerImpl
                val database: WorkDatabase = manager.workDatabase
                val id = second as UUID
                // Running the cancel inside a transaction makes its database writes commit
                // together. If run throws, setTransactionSuccessful is skipped, and endTransaction
                // in the finally block then rolls those writes back.
                database.beginTransaction()
                try {
                    CancelWorkRunnable.forId(id, manager).run()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                // This is reached only after the transaction has ended with success, so the
                // schedulers see the committed cancellation. If the cancel threw, this call is
                // skipped and the exception leaves invoke.
                Schedulers.schedule(manager.configuration, manager.workDatabase, manager.schedulers)
                // Unit is returned so that this branch, like the factory branches, gives invoke a
                // non-null result.
                return Unit
            }
            10 -> {
                val lazy = second as Lazy<*>
                val instance = lazy.value as ViewModelStoreOwner
                return (instance as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (first as Fragment).defaultViewModelProviderFactory
            }

            9 -> {
                val lazy = second as Lazy<*>
                val instance = lazy.value as ViewModelStoreOwner
                return (instance as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (first as ChangePasswordFragment).defaultViewModelProviderFactory
            }

            8 -> {
                val lazy = second as Lazy<*>
                val instance = lazy.value as ViewModelStoreOwner
                return (instance as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (first as ProfileSetupFragment).defaultViewModelProviderFactory
            }

            7 -> {
                val lazy = second as Lazy<*>
                val instance = lazy.value as ViewModelStoreOwner
                return (instance as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (first as LoginBottomSheet).defaultViewModelProviderFactory
            }

            5 -> {
                val lazy = second as Lazy<*>
                val instance = lazy.value as ViewModelStoreOwner
                return (instance as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (first as Fragment).defaultViewModelProviderFactory
            }


            3 -> {
                val lazy = second as Lazy<*>
                val instance = lazy.value as ViewModelStoreOwner
                return (instance as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (first as AreaSelectionFragment).defaultViewModelProviderFactory
            }


            else -> {
                // The fallback branch has the same shape as the numbered ones, so an unexpected
                // kind still attempts a factory lookup. Casting first to
                // OrganizationSummaryFragment happens only when the owner lacks a default factory.
                val lazy = second as Lazy<*>
                val instance = lazy.value as ViewModelStoreOwner
                return (instance as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (first as OrganizationSummaryFragment).defaultViewModelProviderFactory
            }

        }
    }
}
