package startup

/** Receives the result of a successful instance-id request. */
typealias InstanceIdSuccessHandler = (Any?) -> Unit
