package handlers

import news.molo.android.core.model.EventLocationResult

/** Receives the location the user saved in the location picker. */
typealias LocationPickedHandler = (EventLocationResult) -> Unit
