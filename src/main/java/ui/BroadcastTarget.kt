/*
 * A single callback with no arguments: implementers get only the signal, no broadcast data.
 */
package ui

/** Receives the broadcasts an EventReceiver of another kind forwards. */
interface BroadcastTarget {
    fun onBroadcast()
}
