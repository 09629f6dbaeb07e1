/*
 * Gives the location picker access to WorkManager through the repository's context.
 */
package app.location

import androidx.lifecycle.ViewModel
import androidx.work.WorkManager
import app.data.remote.LocationRepository

/** The location picker's model: geocoding runs as background work of the app's WorkManager. */
class LocationViewModel(val locationRepository: LocationRepository) : ViewModel() {
    /**
     * Looked up on every read; getInstance returns the process-wide instance.
     */
    val workManager: WorkManager
        get() = WorkManager.getInstance(locationRepository.context)
}
