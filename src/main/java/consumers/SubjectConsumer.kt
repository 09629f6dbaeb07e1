package consumers

/** Pushes each value into a BehaviorRelay (see [app.ui.observers.CallbackAdapter] for the kinds). */
typealias SubjectConsumer = app.ui.observers.CallbackAdapter
