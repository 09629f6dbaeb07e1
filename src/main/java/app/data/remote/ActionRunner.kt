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
import app.areas.PreselectedAreas
import app.areas.AreaSelectionFragment2
import app.enqueue.EnqueueHelper
import app.feed.UsersPagingSource
import app.jobs.NamespacedJobs
import app.jobs.SystemJobs
import app.prefs.SharedPrefs
import app.workers.WorkerFragment
import com.bumptech.glide.c_2
import app.article.edit.ArticleEditStateObserver
import app.task.WorkContinuationCycles
import app.task.WorkScheduling
import app.task.WorkTaskRunner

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
                if (WorkContinuationCycles.hasCycles(task, HashSet())) {
                    throw IllegalStateException("WorkContinuation has cycles ($task)")
                }
                val scheduler = task.runner
                val workDatabase = scheduler.database
                val handler = scheduler.configuration
                // Verification and persisting share one transaction. If either throws,
                // endTransaction runs without the success mark and nothing is committed.
                workDatabase.beginTransaction()
                val result: Boolean
                try {
                    SharedPrefs.verifyContinuation(workDatabase, handler, task)
                    result = EnqueueHelper.persist(task)
                    workDatabase.setTransactionSuccessful()
                } finally {
                    workDatabase.endTransaction()
                }
                // Schedulers run only when persist reports true, and only after the commit.
                if (result) {
                    WorkScheduling.schedule(handler, scheduler.database, scheduler.schedulers)
                }
                Unit
            }
            2 -> {
                val runner = value as WorkTaskRunner
                val context = runner.context
                // On API 34 and above, the namespaced scheduler's jobs are cancelled as well. The
                // platform jobs are then cancelled one by one.
                if (Build.VERSION.SDK_INT >= 34) {
                    NamespacedJobs.scheduler(context).cancelAll()
                }
                val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler
                val list = SystemJobs.pendingJobs(context, jobScheduler)
                // A null or empty pending list skips the cancel loop.
                if (!list.isNullOrEmpty()) {
                    for (jobInfo in list) {
                        SystemJobs.cancelJob(jobScheduler, jobInfo.id)
                    }
                }
                val database = runner.database
                val dao = database.t()
                val wrappedDb = dao.database
                wrappedDb.b()
                val sharedStatement = dao.sharedStatement
                // The acquired statement is released in the outer finally, even when the
                // transaction throws.
                val statement = sharedStatement.acquire()
                try {
                    wrappedDb.beginTransaction()
                    try {
                        statement.execute()
                        wrappedDb.setTransactionSuccessful()
                    } finally {
                        wrappedDb.endTransaction()
                    }
                } finally {
                    sharedStatement.release(statement)
                }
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
                val areas = fragment.viewModel().selectedAreas.currentValue() as List<Area>?
                areaSelectionFragment.arguments = c_2.a(Pair("preselectedAreas", PreselectedAreas(areas ?: emptyList())))
                areaSelectionFragment
            }
            else -> {
                val fragment = value as SettingsFragment
                fragment.requireActivity()
            }
        }
    }
}
