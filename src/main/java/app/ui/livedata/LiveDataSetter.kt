package app.ui.livedata

/** Sets each value on a LiveData (see [app.ui.observers.LiveDataObserver] for the kinds). */
typealias LiveDataSetter = app.ui.observers.LiveDataObserver
