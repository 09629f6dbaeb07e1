/*
 * Wraps the emitter in a SingleRunnerAction and puts it on runnerState's queue.
 */
package app.coroutine.sync

import app.flow.SharedFlowEmitter

suspend fun singleRunnerLambda(runnerState: RunnerState, emitter: SharedFlowEmitter) {
    val queue = runnerState.queue
    val job = SingleRunnerAction(emitter, 3)
    queue.enqueue(job)
}
