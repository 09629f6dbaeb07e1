package u6

import androidx.lifecycle.ViewModel
import app.data.remote.EventRepository

/** View model bound under the Hilt key "u6.g" (SwitchingProvider case 4). */
class g(val eventRepository: EventRepository) : ViewModel()
