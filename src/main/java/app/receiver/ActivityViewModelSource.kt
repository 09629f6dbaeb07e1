/*
 * A zero-argument function that returns one part of MainActivity's view model setup, chosen by
 * kind: 0 gives the default factory, 1 the store, and any other value the creation extras.
 */
package app.receiver

import news.molo.android.feature.MainActivity
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ActivityViewModelSource(

    val host: MainActivity,
    val kind: Int

) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {

        when (kind) {
            0 -> return host.defaultViewModelProviderFactory
            1 -> return host.viewModelStore
            else -> return host.defaultViewModelCreationExtras
        }
    }
}
