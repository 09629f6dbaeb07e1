/*
 * Stateless singleton objects serve as outcome markers, each compared by identity.
 */
package app.results

/** Result singletons that ClassifiedCallback hands back for a classified outcome. */
object NetworkFailure

object TimeoutFailure

object CancelAction

object NullReply

object ErrorFallback

object ServerFailure

object LoadFailure

object RetryAction

object ReloadAction

object EmptyResult
