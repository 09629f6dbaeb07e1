package app.executors

import com.google.firebase.annotations.concurrent.Background as BackgroundExecutorQualifier
import com.google.firebase.annotations.concurrent.Blocking as IoExecutorQualifier
import com.google.firebase.annotations.concurrent.Lightweight as LightExecutorQualifier
import com.google.firebase.annotations.concurrent.UiThread as UiExecutorQualifier
import com.google.firebase.components.ComponentFactory as ComponentProvider
import com.google.firebase.components.ComponentContainer as DependencyContainer
import com.google.firebase.components.Qualified as QualifiedKey
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executor

/**
 * The index picks which qualified Executor gets wrapped. Any index above 2 falls through to the
 * light executor.
 */
class ExecutorProvider(@JvmField val index: Int) : ComponentProvider<Any> {

    /**
     * Each call looks the executor up in the container again and wraps it with
     * asCoroutineDispatcher. A binding that is not an Executor throws ClassCastException.
     */
    override fun create(container: DependencyContainer): Any {
        return when (index) {
            0 -> (
                container.get(QualifiedKey(IoExecutorQualifier::class.java, Executor::class.java)) as Executor
            ).asCoroutineDispatcher()
            1 -> (
                container.get(QualifiedKey(UiExecutorQualifier::class.java, Executor::class.java)) as Executor
            ).asCoroutineDispatcher()
            2 -> (
                container.get(QualifiedKey(BackgroundExecutorQualifier::class.java, Executor::class.java)) as Executor
            ).asCoroutineDispatcher()
            else -> (
                container.get(QualifiedKey(LightExecutorQualifier::class.java, Executor::class.java)) as Executor
            ).asCoroutineDispatcher()
        }
    }

    /**
     * These shared instances must keep the numbers the branches in create expect.
     */
    companion object {
        @JvmField val ioExecutor = ExecutorProvider(0)
        @JvmField val uiExecutor = ExecutorProvider(1)
        @JvmField val backgroundExecutor = ExecutorProvider(2)
        @JvmField val lightExecutor = ExecutorProvider(3)
    }
}
