// Library code that R8 merged into DispatchTask in the first commit, moved here verbatim. It serves
// only library internals (OkHttp HTTP/2 readers, WorkManager constraint trackers, navigation back-stack state) that no code of the app creates or reaches,
// calls their private members and cannot compile; this file stays out of the build
// (build/app/pending-sources.txt).

// DispatchTask, lines 55-58 as first committed
    /**
     * This constructor always builds kind 20. flag is not stored.
     */
    constructor (first: NavigationState, second: BackStackEntry, flag: Boolean): this(20, first, second)

// DispatchTask, lines 126-130 as first committed
            // This is the kind built by the secondary constructor.
            20 -> {
                (first as NavigationState).applyEntry(second as BackStackEntry)
                // Each kind returns Unit as soon as its own work is done, so no later branch runs.
                return Unit
            }

// DispatchTask, lines 234-245 as first committed
            6 -> {
                // The tracker's lock guards its listener set, so the lock is taken before the set
                // is touched.
                val tracker = (first as TrackerController).tracker
                val listener = second as TrackerListener
                // Removal, the emptiness check and stopTracking run under one hold of the lock, so
                // code that also takes this lock cannot add a listener between the check and the
                // stop.
                synchronized(tracker.lock) {
                    // Tracking stops only when this call removed the listener and left none.
                    // Removing a listener that is absent changes nothing.
                    if (tracker.listeners.remove(listener) && tracker.listeners.isEmpty()) {
                        tracker.stopTracking()
                    }
                }
                return Unit
            }

// DispatchTask, lines 253-260 as first committed
            4 -> {
                // The message is logged under the constraint tracking tag before the callback is
                // unregistered.
                WorkLogger.get().debug(ConstraintTracking.TAG, "NetworkRequestConstraintController unregister callback")
                // first must be a NetworkRequestController and second a ConstraintNetworkCallback,
                // else a ClassCastException is thrown.
                val connectivityManager: ConnectivityManager = (first as NetworkRequestController).connectivityManager
                // The callback passed as second is unregistered from the controller's connectivity
                // manager.
                connectivityManager.unregisterNetworkCallback(second as ConstraintNetworkCallback)
                return Unit
            }

// DispatchTask, lines 269-359 as first committed
            2 -> {
                // first must be a ReaderTask and second a Settings; other types throw
                // ClassCastException.
                val reader = first as ReaderTask

                // Merge the new settings into the peer settings, acknowledge them and
                // grow the write windows of open streams by the change in window size.
                val newSettings = second as Settings
                // The merged settings go into a ref so the queued kind 0 task can read them when
                // it runs.
                val peerSettings = Ref.ObjectRef<Settings>()
                // The connection is read once, so both locks and the queued task use the same
                // Http2Connection.
                val connection = reader.connection
                // delta and streams are set inside the locks and used after the locks are
                // released, so they are declared outside them.
                var delta = 0L
                var streams: Array<Http2Stream>? = null
                // The writer lock is taken before the connection lock and held until the
                // acknowledgement is written, so storing the merged settings and acking them
                // happen within one hold of the writer lock.
                synchronized(connection.writer) {
                    synchronized(connection) {
                        val previousPeerSettings: Settings = connection.peerSettings
                        // A fresh Settings is filled instead of changing the previous one, so the
                        // old window size stays readable for the delta.
                        val merged = Settings()
                        // Order matters: the previous peer settings are merged first and the new
                        // ones second.
                        merged.merge(previousPeerSettings)
                        // Example: a value set in both takes the new one, and a value the new
                        // settings leave unset keeps the previous one.
                        merged.merge(newSettings)
                        peerSettings.element = merged

                        // Example: a previous initial window of 65535 and a merged one of 131070
                        // give a delta of 65535, added to every open stream's writeBytesMaximum. A
                        // smaller window gives a negative delta that shrinks them.
                        delta = merged.initialWindowSize().toLong() - previousPeerSettings.initialWindowSize()
                        // Streams are copied only when the window changed and some are open.
                        // Otherwise streams stays null and the loop below does nothing.
                        if (delta != 0L && !connection.streams.isEmpty()) {
                            // The streams are copied into an array so they can be walked after the
                            // connection lock is released, when the map may change.
                            streams = connection.streams.values.toTypedArray()
                        }
                        // The merged settings are stored before the listener task is queued and
                        // before the acknowledgement is written.
                        connection.peerSettings = peerSettings.element

                        // The listener runs later on settingsListenerQueue as kind 0, not on this
                        // thread.
                        TaskQueues.execute(connection.settingsListenerQueue,
                            "${connection.connectionName} onSettings",
                            DispatchTask(0, connection, peerSettings))
                    }
                    try {
                        // A failed acknowledgement fails the whole connection instead of throwing
                        // out of this task.
                        connection.writer.applyAndAckSettings(peerSettings.element)
                    } catch (ex: IOException) {
                        // The IOException is handed to failConnection, so the task returns
                        // normally and the window adjustment below still runs.
                        connection.failConnection(ex)
                    }
                }
                // Windows are adjusted only after both connection locks are released, taking each
                // stream's own lock in turn.
                streams?.let {
                    // The array holds the streams that were open when it was copied; a stream
                    // closed since then still has its window changed.
                    for (stream in it) {
                        // Each stream's monitor guards writeBytesMaximum and is what its writers
                        // wait on, and notifyAll needs that monitor to be held.
                        synchronized(stream) {
                            stream.writeBytesMaximum += delta
                            // Only a larger window can let a waiting writer proceed, so waiters
                            // are woken only when delta is positive.
                            if (delta > 0L) {
                                (stream as Object).notifyAll()
                            }
                        }
                    }
                }
                return Unit
            }

            1 -> {
                // first must be the Http2Connection and second the new stream handed to its
                // listener.
                try {
                    (first as Http2Connection).listener.onStream(second as Http2Stream)
                } catch (je: IOException) {
                    // A listener IOException is logged at level 4 and the stream is closed with
                    // PROTOCOL_ERROR. An IOException from that close is dropped.
                    PlatformLog.log(4,
                        "Http2Connection.Listener failure for ${(first as Http2Connection).connectionName}",
                        je)
                    // Closing with PROTOCOL_ERROR ends the stream that the listener could not
                    // take.
                    try {
                        (second as Http2Stream).close(ErrorCode.PROTOCOL_ERROR, je)
                    } catch (ignored: IOException) {
                    }
                }
                return Unit
            }

            // This kind is queued by kind 2. It unwraps the merged settings from the ref at run
            // time.
            0 -> {
                (first as Http2Connection).listener.onSettings(first as Http2Connection,
                    (second as Ref.ObjectRef<*>).element as Settings)
                return Unit
            }
