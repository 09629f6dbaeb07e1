/*
 * Turns any error into ServerFailure for kind 0 and into ReloadAction otherwise; the error itself
 * is ignored.
 */
package app.tagfilter

import app.results.ReloadAction
import app.results.ServerFailure

class ErrorMapper(val kind: Int) : (Throwable) -> Any {
   override fun invoke(error: Throwable): Any = when (kind) {
      0 -> ServerFailure
      else -> ReloadAction
   }
}
