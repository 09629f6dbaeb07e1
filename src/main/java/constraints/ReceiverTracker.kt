/*
 * Gives a receiver the two members it needs to route a broadcast: a type to match against and a
 * setter for the resulting boolean.
 */
package constraints

/**
 * A device state (charging, battery level, storage) fed by the broadcasts an EventReceiver of kind
 * 1 receives: [trackerType] 0 tracks charging, 1 the battery level, any other value the storage;
 * [setState] gets true for charging, battery okay or storage okay, false otherwise.
 */
interface ReceiverTracker {
    val trackerType: Int

    fun setState(state: Boolean)
}
