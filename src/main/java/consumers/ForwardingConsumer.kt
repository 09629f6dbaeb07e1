package consumers

/** Pushes each value into a BehaviorRelay (see [app.ui.observers.CallbackAdapter] for the kinds). */
typealias ForwardingConsumer = app.ui.observers.CallbackAdapter
