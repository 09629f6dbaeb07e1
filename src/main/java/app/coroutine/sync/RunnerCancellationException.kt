package app.coroutine.sync

import kotlinx.coroutines.CancellationException

/** Cancels the run that a newer run of [owner] replaces; [owner] ends quietly on its own one. */
class RunnerCancellationException(val owner: Any) : CancellationException("Cancelled isolated runner")
