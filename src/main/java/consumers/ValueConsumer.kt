package consumers

/** Sets each value on a LiveData (see [app.ui.observers.LiveDataObserver] for the kinds). */
typealias ValueConsumer = app.ui.observers.LiveDataObserver
