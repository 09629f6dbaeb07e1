package net.lorralin

import android.net.ConnectivityManager
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.work.impl.WorkDatabase
import java.io.IOException
import java.util.UUID
import kotlin.Lazy
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref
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
import app.events.EventsFragment2
import bookmarks.BookmarksFragment2
import app.eventform.PostingDialog
import app.article.edit.PostingFormDialog
import mapping.LinksFragment
import app.tags.ui.TagsFragment
import organization.selection.OrganizationSummaryFragment
import screen.ScreenFragment
import panel.PanelFragment
import page.PageFragment
import navigation.NavigationState
import navigation.BackStackEntry
import logging.WorkLogger
import constraints.ConstraintTracking
import constraints.NetworkRequestController
import constraints.ConstraintNetworkCallback
import controllers.TrackerController
import controllers.TrackerListener
import workruntime.WorkManagerCore
import workruntime.SchedulerRunner
import support.PlatformLog
import support.WorkCancellation
import tasks.TaskQueues

/**
 * Runs one of several deferred actions, selected by [kind], on the objects [first] and [second].
 * Most kinds resolve a view model factory: the owner's default factory if it has one, else the
 * fragment's own.
 */
class DispatchTask(val kind : Int, val first : Any?, val second : Any?) : Function0<Any?> {
    /**
     * This constructor always builds kind 20. flag is not stored.
     */
    constructor (first: NavigationState, second: BackStackEntry, flag: Boolean): this(20, first, second)


    /**
     * Factory kinds return a view model factory, and the other kinds return Unit. A first or
     * second of the wrong type for the kind throws ClassCastException.
     */
    override fun invoke(): Any {
        when (kind) {

            // Reading lazy.value forces the lazy owner to be created if it was not yet. When the
            // owner has no default factory, the fragment in first supplies it.
            28 -> {
                val lazy = second as Lazy<*>
                val instance = lazy.value as ViewModelStoreOwner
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

            // This is the kind built by the secondary constructor.
            20 -> {
                (first as NavigationState).applyEntry(second as BackStackEntry)
                return Unit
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
                return (instance as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (first as PageFragment).defaultViewModelProviderFactory
            }

            13 -> {
                val lazy = second as Lazy<*>
                val instance = lazy.value as ViewModelStoreOwner
                return (instance as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (first as BookmarksFragment2).defaultViewModelProviderFactory
            }

            12 -> {
                val lazy = second as Lazy<*>
                val instance = lazy.value as ViewModelStoreOwner
                return (instance as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (first as EventsFragment2).defaultViewModelProviderFactory
            }

            11 -> {
                val manager = first as WorkManagerCore
                val database: WorkDatabase = manager.workDatabase
                val id = second as UUID
                // The cancellation runs inside one database transaction, which is marked
                // successful only if cancel returns normally.
                database.beginTransaction()
                try {
                    WorkCancellation.cancel(manager, id.toString())
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                // Schedulers run only after the transaction has ended. An exception from cancel
                // propagates and skips this step.
                SchedulerRunner.schedule(manager.configuration, manager.workDatabase, manager.schedulers)
                return Unit
            }
            10 -> {
                val lazy = second as Lazy<*>
                val instance = lazy.value as ViewModelStoreOwner
                return (instance as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (first as PanelFragment).defaultViewModelProviderFactory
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

            6 -> {
                val tracker = (first as TrackerController).tracker
                val listener = second as TrackerListener
                synchronized(tracker.lock) {
                    // Tracking stops only when this call removed the listener and left none.
                    // Removing a listener that is absent changes nothing.
                    if (tracker.listeners.remove(listener) && tracker.listeners.isEmpty()) {
                        tracker.stopTracking()
                    }
                }
                return Unit
            }
            5 -> {
                val lazy = second as Lazy<*>
                val instance = lazy.value as ViewModelStoreOwner
                return (instance as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (first as ScreenFragment).defaultViewModelProviderFactory
            }

            4 -> {
                WorkLogger.get().debug(ConstraintTracking.TAG, "NetworkRequestConstraintController unregister callback")
                val connectivityManager: ConnectivityManager = (first as NetworkRequestController).connectivityManager
                // The callback passed as second is unregistered from the controller's connectivity
                // manager.
                connectivityManager.unregisterNetworkCallback(second as ConstraintNetworkCallback)
                return Unit
            }

            3 -> {
                val lazy = second as Lazy<*>
                val instance = lazy.value as ViewModelStoreOwner
                return (instance as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (first as AreaSelectionFragment).defaultViewModelProviderFactory
            }

            2 -> {
                val reader = first as ReaderTask

                // Merge the new settings into the peer settings, acknowledge them and
                // grow the write windows of open streams by the change in window size.
                val newSettings = second as Settings
                // The merged settings go into a ref so the queued kind 0 task can read them when
                // it runs.
                val peerSettings = Ref.ObjectRef<Settings>()
                val connection = reader.connection
                var delta = 0L
                var streams: Array<Http2Stream>? = null
                // The writer lock is taken before the connection lock and held until the
                // acknowledgement is written, so storing the merged settings and acking them
                // happen within one hold of the writer lock.
                synchronized(connection.writer) {
                    synchronized(connection) {
                        val previousPeerSettings: Settings = connection.peerSettings
                        val merged = Settings()
                        // Order matters: the previous peer settings are merged first and the new
                        // ones second.
                        merged.merge(previousPeerSettings)
                        merged.merge(newSettings)
                        peerSettings.element = merged

                        // Example: a previous initial window of 65535 and a merged one of 131070
                        // give a delta of 65535, added to every open stream's writeBytesMaximum. A
                        // smaller window gives a negative delta that shrinks them.
                        delta = merged.initialWindowSize().toLong() - previousPeerSettings.initialWindowSize()
                        // Streams are copied only when the window changed and some are open.
                        // Otherwise streams stays null and the loop below does nothing.
                        if (delta != 0L && !connection.streams.isEmpty()) {
                            streams = connection.streams.values.toTypedArray()
                        }
                        connection.peerSettings = peerSettings.element

                        // The listener runs later on settingsListenerQueue as kind 0, not on this
                        // thread.
                        TaskQueues.execute(connection.settingsListenerQueue,
                            "${connection.connectionName} onSettings",
                            DispatchTask(0, connection, peerSettings))
                    }
                    try {
                        // A failed acknowledgement fails the whole connection instead of throwing
                        // out of this task.
                        connection.writer.applyAndAckSettings(peerSettings.element)
                    } catch (ex: IOException) {
                        connection.failConnection(ex)
                    }
                }
                // Windows are adjusted only after both connection locks are released, taking each
                // stream's own lock in turn.
                streams?.let {
                    for (stream in it) {
                        synchronized(stream) {
                            stream.writeBytesMaximum += delta
                            // Only a larger window can let a waiting writer proceed, so waiters
                            // are woken only when delta is positive.
                            if (delta > 0L) {
                                (stream as Object).notifyAll()
                            }
                        }
                    }
                }
                return Unit
            }

            1 -> {
                try {
                    (first as Http2Connection).listener.onStream(second as Http2Stream)
                } catch (je: IOException) {
                    // A listener IOException is logged at level 4 and the stream is closed with
                    // PROTOCOL_ERROR. An IOException from that close is dropped.
                    PlatformLog.log(4,
                        "Http2Connection.Listener failure for ${(first as Http2Connection).connectionName}",
                        je)
                    try {
                        (second as Http2Stream).close(ErrorCode.PROTOCOL_ERROR, je)
                    } catch (ignored: IOException) {
                    }
                }
                return Unit
            }

            // This kind is queued by kind 2. It unwraps the merged settings from the ref at run
            // time.
            0 -> {
                (first as Http2Connection).listener.onSettings(first as Http2Connection,
                    (second as Ref.ObjectRef<*>).element as Settings)
                return Unit
            }

            else -> {
                // Any kind not matched above, including negative or larger values, takes this
                // branch.
                val lazy = second as Lazy<*>
                val instance = lazy.value as ViewModelStoreOwner
                return (instance as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (first as OrganizationSummaryFragment).defaultViewModelProviderFactory
            }

        }
    }
}
