package app.areas

import news.molo.android.core.model.Area

/** Receives the area a row or its checkbox was clicked for. */
typealias AreaSelectionCallback = (Area) -> Unit
