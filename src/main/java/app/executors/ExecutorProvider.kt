/*
 * Firebase component factories that turn the container's qualified executors into coroutine
 * dispatchers. The index picks the qualifier: 0 is Blocking, 1 is UiThread, 2 is Background, and
 * any other index is Lightweight. The companion holds one shared factory for each qualifier.
 */
package app.executors

import com.google.firebase.annotations.concurrent.Background
import com.google.firebase.annotations.concurrent.Blocking
import com.google.firebase.annotations.concurrent.Lightweight
import com.google.firebase.annotations.concurrent.UiThread
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.Qualified
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executor

class ExecutorProvider(@JvmField val index: Int) : ComponentFactory<Any> {

    /**
     * Each call looks the executor up in the container again and wraps it with
     * asCoroutineDispatcher. A binding that is not an Executor throws ClassCastException.
     */
    override fun create(container: ComponentContainer): Any {
        return when (index) {
            0 -> (
                container.get(Qualified(Blocking::class.java, Executor::class.java)) as Executor
            ).asCoroutineDispatcher()
            1 -> (
                container.get(Qualified(UiThread::class.java, Executor::class.java)) as Executor
            ).asCoroutineDispatcher()
            2 -> (
                container.get(Qualified(Background::class.java, Executor::class.java)) as Executor
            ).asCoroutineDispatcher()
            else -> (
                container.get(Qualified(Lightweight::class.java, Executor::class.java)) as Executor
            ).asCoroutineDispatcher()
        }
    }

    companion object {
        /**
         * These instances hold only their index, so one instance can serve every registration that
         * needs that qualifier.
         */
        @JvmField val ioExecutor = ExecutorProvider(0)
        @JvmField val uiExecutor = ExecutorProvider(1)
        @JvmField val backgroundExecutor = ExecutorProvider(2)
        @JvmField val lightExecutor = ExecutorProvider(3)
    }
}
