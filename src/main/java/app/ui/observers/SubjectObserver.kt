package app.ui.observers

/** Pushes each value into a BehaviorRelay (see [CallbackAdapter] for the kinds). */
typealias SubjectObserver = CallbackAdapter
