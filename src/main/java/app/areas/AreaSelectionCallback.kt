package app.areas

import news.molo.android.core.model.Area

/** Reacts to a tap on an area row. */
typealias AreaSelectionCallback = (Area) -> Unit
