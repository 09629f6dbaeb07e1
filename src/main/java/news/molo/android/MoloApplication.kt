/*
 * Builds the app-wide dependency component on first request and supplies WorkManager's
 * configuration; every getComponent call after the first gets that same component back from the
 * manager.
 */
package news.molo.android

import android.app.Application
import androidx.work.Configuration
import app.di.SingletonComponent
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import di.GeneratedComponent

/**
 * The app's Application (manifest android:name): owns the one SingletonComponent, built on first
 * use; activities and fragments reach it through [getComponent] / generatedComponent(). It also
 * starts the app's WorkManager: WorkManager.getInstance builds it from [workManagerConfiguration] on
 * first use, as the library's startup initializer would if the build merged library manifests.
 */
class MoloApplication : Application(), GeneratedComponent, Configuration.Provider {

    /**
     * The factory hands this Application to ApplicationContextModule, so the component can provide
     * the application context.
     */
    private val componentManager = ApplicationComponentManager {
        SingletonComponent(ApplicationContextModule(this))
    }

    override fun getComponent(): Any = componentManager.generatedComponent()

    /**
     * The default configuration, naming the app's process (its package name, as on a device) the
     * one that runs work: WorkManager otherwise compares with the ApplicationInfo's process name,
     * which Robolectric leaves unset, and then runs no work.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setDefaultProcessName(packageName).build()
}
