package news.molo.android

import android.app.Application
import app.di.SingletonComponent
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import di.GeneratedComponent

/**
 * The app's Application (manifest android:name): owns the one SingletonComponent, built on first
 * use; activities and fragments reach it through [getComponent] / generatedComponent().
 */
class MoloApplication : Application(), GeneratedComponent {

    private val componentManager = ApplicationComponentManager {
        SingletonComponent(g1.e_2(this))
    }

    override fun getComponent(): Any = componentManager.generatedComponent()
}
