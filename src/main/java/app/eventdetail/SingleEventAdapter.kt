package app.eventdetail

/** [app.ui.observers.ConsumerAdapter] under the name the tag selection uses. */
typealias SingleEventAdapter = app.ui.observers.ConsumerAdapter
