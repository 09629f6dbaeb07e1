// Library code that R8 merged into ActionRunner in the first commit, moved here verbatim. It serves
// only library internals (WorkManager enqueueing and cancelling) that no code of the app creates or reaches,
// calls their private members and cannot compile; this file stays out of the build
// (build/app/pending-sources.txt).

// ActionRunner, lines 45-110 as first committed
            1 -> {
                // A value of any other type throws ClassCastException here, before any work
                // starts.
                val task = value as WorkContinuationCycles
                // The cycle check runs before the transaction opens, so a cyclic continuation
                // throws without touching the database.
                if (WorkContinuationCycles.hasCycles(task, HashSet())) {
                    throw IllegalStateException("WorkContinuation has cycles ($task)")
                }
                // The continuation's runner supplies the database, the configuration and the
                // schedulers used below.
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
                // Both branches end in Unit, so the surrounding when yields Unit for kinds 1 and
                // 2.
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
                // "jobscheduler" is the platform's JOB_SCHEDULER_SERVICE key; a null service
                // throws at the cast.
                val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler
                val list = SystemJobs.pendingJobs(context, jobScheduler)
                // A null or empty pending list skips the cancel loop.
                if (!list.isNullOrEmpty()) {
                    for (jobInfo in list) {
                        // Cancelling goes by job id, one call per pending job.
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
                        // The statement runs only for its side effect, so no row count is checked.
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
