package app.viewmodel

import androidx.lifecycle.ViewModel
import app.data.remote.EventRepository

/** View model bound under the Hilt key "app.viewmodel.EventRepositoryViewModel" (SwitchingProvider case 4). */
class EventRepositoryViewModel(val eventRepository: EventRepository) : ViewModel()
