package P5

import androidx.lifecycle.ViewModel
import app.data.remote.LocationRepository

/** View model bound under the Hilt key "P5.g" (SwitchingProvider case 11). */
class g(val locationRepository: LocationRepository) : ViewModel()
