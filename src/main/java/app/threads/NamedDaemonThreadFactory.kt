/*
 * Hands out unstarted threads that all share one fixed name and the daemon setting given at
 * construction.
 */
package app.threads

import java.util.concurrent.ThreadFactory

internal class NamedDaemonThreadFactory(private val threadName: String, private val daemon: Boolean) : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread = Thread(runnable, threadName).apply { isDaemon = daemon }
}
