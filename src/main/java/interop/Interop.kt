package interop

import android.app.Application
import android.content.Context
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.Contexts

/** Hilt lookups: an entry point of a component (or of its owner), the Application of a context. */
object Interop {
    @JvmStatic
    fun <T> getEntryPoint(component: Any, entryPoint: Class<T>): T = EntryPoints.get(component, entryPoint)

    @JvmStatic
    fun getApplication(context: Context): Application = Contexts.getApplication(context)
}
