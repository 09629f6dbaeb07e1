package app.data.remote

import android.app.job.JobScheduler
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import news.molo.android.R
import news.molo.android.core.model.Area
import news.molo.android.feature.MainActivity
import news.molo.android.feature.bookmark.BookmarksFragment
import news.molo.android.feature.settings.SettingsFragment
import app.article.edit.PostingFormDialog
import app.location.EventLocationFragment
import app.areas.PreselectedAreasHolder as PreselectedAreas
import app.areas.AreaSelectionFragment2
import androidx.work.impl.utils.EnqueueRunnable
import app.feed.UsersPagingSource
import androidx.work.impl.background.systemjob.SystemJobScheduler
import app.prefs.SharedPrefs
import androidx.fragment.app.Fragment as WorkerFragment
import androidx.core.os.bundleOf
import app.article.edit.ArticleEditStateObserver
import androidx.work.impl.WorkContinuationImpl as WorkContinuationCycles
import androidx.work.impl.Schedulers as WorkScheduling
import androidx.work.impl.WorkManagerImpl as WorkTaskRunner

/**
 * The index picks the action, and value must have the type its branch casts to. Some branches
 * return a result, others Unit or null.
 */
class ActionRunner(
    val value: Any,
    val index: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        return when (index) {
            0 -> {
                val repository = value as EventRepository
                val accessToken = SharedPrefs.authHeader(SharedPrefs.read(repository.context))
                UsersPagingSource(repository.usersApi, accessToken, 2)
            }
            1 -> {
                val task = value as WorkContinuationCycles
                // The cycle check runs before the transaction opens, so a cyclic continuation
                // throws without touching the database.
                if (task.hasCycles()) {
                    throw IllegalStateException("WorkContinuation has cycles ($task)")
                }
                val scheduler = task.workManagerImpl
                val workDatabase = scheduler.workDatabase
                val handler = scheduler.configuration
                // Verification and persisting share one transaction. If either throws,
                // endTransaction runs without the success mark and nothing is committed.
                workDatabase.beginTransaction()
                val result: Boolean
                try {
                    // addToDatabase verifies the continuation before persisting it.
                    result = EnqueueRunnable(task).addToDatabase()
                    workDatabase.setTransactionSuccessful()
                } finally {
                    workDatabase.endTransaction()
                }
                // Schedulers run only when persist reports true, and only after the commit.
                if (result) {
                    WorkScheduling.schedule(handler, scheduler.workDatabase, scheduler.schedulers)
                }
                Unit
            }
            2 -> {
                val runner = value as WorkTaskRunner
                val context = runner.applicationContext
                // On API 34 and above, the namespaced scheduler's jobs are cancelled as well. The
                // platform jobs are then cancelled one by one.
                SystemJobScheduler.cancelAll(context)
                val database = runner.workDatabase
                // The scheduled state of every work spec is reset in one statement.
                database.workSpecDao().resetScheduledState()
                // Rescheduling happens only after the statement's transaction has ended.
                WorkScheduling.schedule(runner.configuration, database, runner.schedulers)
                Unit
            }
            3 -> {
                val activity = value as MainActivity
                activity.navController.navigate(R.id.feedFragment, Bundle(), null)
                Unit
            }
            4 -> {
                val fragment: Fragment = value as WorkerFragment
                // Returns the shared runner for the fragment's context. requireContext throws if
                // the fragment is detached.
                WorkTaskRunner.getInstance(fragment.requireContext())
            }
            5 -> {
                val fragment = value as BookmarksFragment
                fragment.requireActivity()
            }
            6 -> {
                (value as ComponentActivity).reportFullyDrawn()
                null
            }
            7 -> {
                val fragment: Fragment = value as EventLocationFragment
                WorkTaskRunner.getInstance(fragment.requireContext())
            }
            8 -> {
                val fragment = value as PostingFormDialog
                // The currently selected areas seed the selection fragment, and null becomes an
                // empty list.
                val areaSelectionFragment: Fragment = AreaSelectionFragment2(ArticleEditStateObserver(fragment, 0))
                val areas = fragment.viewModel.selectedAreasState.value as List<Area>?
                areaSelectionFragment.arguments = bundleOf(Pair("preselectedAreas", PreselectedAreas(areas ?: emptyList())))
                areaSelectionFragment
            }
            else -> {
                val fragment = value as SettingsFragment
                fragment.requireActivity()
            }
        }
    }
}
