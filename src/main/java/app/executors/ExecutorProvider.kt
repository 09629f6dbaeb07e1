package app.executors

import app.qualifiers.BackgroundExecutorQualifier
import app.qualifiers.IoExecutorQualifier
import app.qualifiers.LightExecutorQualifier
import app.qualifiers.UiExecutorQualifier
import app.bridge.ComponentProvider
import app.bridge.DependencyContainer
import app.bridge.QualifiedKey
import app.helpers.ResourceHelpers
import java.util.concurrent.Executor

/**
 * The index picks which qualified Executor gets wrapped. Any index above 2 falls through to the
 * light executor.
 */
class ExecutorProvider(@JvmField val index: Int) : ComponentProvider {

    /**
     * Each call looks the executor up in the container again and wraps it with
     * ResourceHelpers.dispatcherOf. A binding that is not an Executor throws ClassCastException.
     */
    override fun create(container: DependencyContainer): Any {
        return when (index) {
            0 -> ResourceHelpers.dispatcherOf(
                container.get(QualifiedKey(IoExecutorQualifier::class.java, Executor::class.java)) as Executor
            )
            1 -> ResourceHelpers.dispatcherOf(
                container.get(QualifiedKey(UiExecutorQualifier::class.java, Executor::class.java)) as Executor
            )
            2 -> ResourceHelpers.dispatcherOf(
                container.get(QualifiedKey(BackgroundExecutorQualifier::class.java, Executor::class.java)) as Executor
            )
            else -> ResourceHelpers.dispatcherOf(
                container.get(QualifiedKey(LightExecutorQualifier::class.java, Executor::class.java)) as Executor
            )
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
