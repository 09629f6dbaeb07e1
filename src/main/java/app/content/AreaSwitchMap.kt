/*
 * Turns each upstream value into a new Observable for switchMap, so a newer value replaces the
 * work started for an older one.
 */
package app.content

import app.ui.observers.AreaViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

/** Rx switchMap step picked by [kind]: 14 searches the areas matching a query, 15 emits [owner]. */
class AreaSwitchMap(val owner: Any, val kind: Int) : Function<Any, Observable<Any>> {
    override fun apply(value: Any): Observable<Any> = when (kind) {
        14 -> (owner as AreaViewModel).areaRepository.getAreas(value as String).cast(Any::class.java)
        else -> Observable.just(owner)
    }
}
