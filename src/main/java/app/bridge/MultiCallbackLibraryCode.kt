// Library code that R8 merged into MultiCallback in the first commit, moved here verbatim. It serves
// only library internals (Firebase components, the datatransport event store and its CCT backend, the no-backup SQLite helper) that no code of the app creates or reaches,
// calls their private members and cannot compile; this file stays out of the build
// (build/app/pending-sources.txt).

// MultiCallback, lines 63-82 as first committed
    override fun a(container: v_2): Any? =
            when (kind) {
                // Kind 0 hands back the captured object unchanged. Every other kind builds a new
                // R3.c_2 and requires target to be a t_2.
                0 -> target
                else ->
                        R3.c_2(
                                container.b(Context::class.java) as Context,
                                (container.b(H3.e_2::class.java) as H3.e_2).c(),
                                container.d(t_2.a(R3.d_2::class.java)),
                                container.c(Y3.b_2::class.java),
                                container.a(target as t_2) as Executor,
                        )
            }

    /**
     * The drag handle's b() result is returned as is; a target that is not a
     * BottomSheetDragHandleView throws ClassCastException before b() is called.
     */
    override fun b(view: View): Boolean {
        val value = (target as BottomSheetDragHandleView).b()
        return value
    }


// MultiCallback, lines 173-380 as first committed
    override fun f(): Any? {
        // Each kind works on a different target, and any kind other than 10, 11 and 12 falls to
        // the last branch.
        when (kind) {
            10 -> {
                val store = target as a2.h_2
                // The builder's h, i, j and k fields are set before the builder and the empty map
                // are passed into K0.n_2 below, so each read starts from the same values.
                val builder = T0.i_2()
                builder.h = null
                builder.i = ArrayList<Any?>()
                builder.j = null
                builder.k = ""
                val map = HashMap<Any?, Any?>()
                val database: SQLiteDatabase = store.a()
                database.beginTransaction()
                val result: W1.a_2
                // The read runs inside a transaction so the mapped result sees one consistent
                // snapshot of log_event_dropped.
                try {
                    // The query has no placeholders, hence the empty argument array; a result that
                    // is not a W1.a_2 throws inside the try, so the transaction ends without the
                    // success mark and is rolled back.
                    result =
                            a2.h_2.x(
                                    database.rawQuery(
                                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                                            arrayOf<String>()
                                    ),
                                    K0.n_2(store, map, builder, 4)
                            ) as W1.a_2
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return result
            }
            11 -> {
                val store = target as a2.h_2
                // Rows strictly older than the cutoff are removed. For example, if store.i.b()
                // gives 1000000 and store.k.d is 600000, every row with timestamp_ms below 400000
                // goes.
                val cutoff = store.i.b() - store.k.d
                // The cutoff is computed once, before the transaction opens, so counting and
                // deleting both use one fixed moment.
                val database: SQLiteDatabase = store.a()
                database.beginTransaction()
                val deleted: Int
                try {
                    // The count query and the delete share the same argument inside one
                    // transaction, so the rows counted are exactly the rows deleted.
                    val args = arrayOf(cutoff.toString())
                    val cursor: Cursor =
                            database.rawQuery(
                                    "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                                    args
                            )
                    try {
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            // Each transport's count of expired rows is recorded with reason
                            // MESSAGE_TOO_OLD before the rows disappear.
                            store.n(count.toLong(), W1.c_2.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        // The cursor is closed before the delete runs, and also when store.n
                        // throws, since the close sits in a finally.
                        cursor.close()
                    }
                    // If store.n or this delete throws, endTransaction runs without the success
                    // mark and no deletion is committed.
                    deleted = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                // This is the number of rows deleted, 0 when nothing is older than the cutoff.
                return deleted
            }
            12 -> {
                // The store is reached through the target's i field; either cast throws
                // ClassCastException for another type, before any transaction starts.
                val store = (target as Z1.j_2).i as a2.h_2
                val database: SQLiteDatabase = store.a()
                database.beginTransaction()
                // Clearing the dropped counts and stamping the upload time share one transaction,
                // so either both happen or neither does.
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    // store.i.b() is read once, when the SQL string is built, and the UPDATE has
                    // no WHERE clause, so every row of global_log_event_state gets that same
                    // value.
                    database.compileStatement(
                                    "UPDATE global_log_event_state SET last_metrics_upload_ms=" +
                                            store.i.b()
                            )
                            .execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return null
            }
            else -> {
                // The events come from the store's h method given T1.p_2(7); a throw from
                // uploader.c.a ends the loop, so the events after it are not handed on.
                val uploader = target as Z1.l_2
                // Every event returned for this query is handed on one at a time, with the same
                // arguments 1 and false.
                for (event in (uploader.b as a2.h_2).h(T1.p_2(7)) as Iterable<T1.i_2>) {
                    uploader.c.a(event, 1, false)
                }
                return null
            }
        }
    }

    @Throws(IOException::class)
    fun sendRequest(request: Any?): R1.c_2 {
        // Both casts run before any logging or connecting, so a request or target of another type
        // throws ClassCastException with nothing sent.
        val httpRequest = request as R1.b_2
        val backend = target as R1.d_2
        val url = httpRequest.a
        val tag = "TRuntime." + "CctTransportBackend"
        // Checking isLoggable first skips the String.format work when INFO logging is off.
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format("Making request to: %s", url))
        }
        // openConnection only creates the connection object; the network is first touched by
        // getOutputStream inside the try below, which is why connection failures are caught there.
        val connection = httpRequest.a.openConnection() as HttpURLConnection
        // Connecting may take up to 30000 ms, while the read timeout comes from the backend's g_2.
        connection.setConnectTimeout(30000)
        connection.setReadTimeout(backend.g_2)
        connection.setDoOutput(true)
        // Redirects are not followed here, so the POST body is never resent automatically; 3xx
        // handling happens at the end of this method.
        connection.setInstanceFollowRedirects(false)
        connection.setRequestMethod("POST")
        connection.setRequestProperty("User-Agent", "datatransport/3.2.0 android/")
        // The body is always gzip-compressed below, so this header must stay in step with the
        // GZIPOutputStream wrapper.
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        // The API key header is sent only when the request carries a key; otherwise the header is
        // left out entirely.
        val apiKey = httpRequest.c
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        try {
            // The nested use blocks close the gzip stream and then the connection's output stream,
            // even when encoding throws.
            connection.getOutputStream().use { outputStream ->
                GZIPOutputStream(outputStream).use { gzip ->
                    val encoding = backend.a
                    val payload = httpRequest.b
                    val writer = BufferedWriter(OutputStreamWriter(gzip))
                    val config = encoding.i as O3.d_2
                    val encoder = O3.e_2(writer, config.a, config.b, config.c, config.d)
                    encoder.e(payload)
                    encoder.g()
                    // Flushing pushes buffered encoder output into the gzip stream before use()
                    // closes it and writes the gzip trailer.
                    encoder.b.flush()
                }
            }
        } catch (e: ConnectException) {
            // ConnectException and UnknownHostException are IOExceptions too, so they must stay
            // above the IOException catch or they would be reported as 400 instead of 500.
            H6.m_2.h("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return R1.c_2(500, null, 0L)
        } catch (e: UnknownHostException) {
            H6.m_2.h("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return R1.c_2(500, null, 0L)
        } catch (e: M3.b_2) {
            // An M3.b_2 maps to 400 and, like every caught case here, returns no location and a
            // wait of 0.
            H6.m_2.h("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return R1.c_2(400, null, 0L)
        } catch (e: IOException) {
            // Any other IOException while opening or writing the body is reported as an encoding
            // failure with 400.
            H6.m_2.h("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return R1.c_2(400, null, 0L)
        }
        // getResponseCode sits outside the try, so an IOException while reading the status
        // propagates to the caller, as the @Throws declares.
        val responseCode = connection.getResponseCode()
        val statusTag = "TRuntime." + "CctTransportBackend"
        if (Log.isLoggable(statusTag, Log.INFO)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode))
        }
        // These two log calls only record the response headers and do not affect the result.
        H6.m_2.f(
                "CctTransportBackend",
                "Content-Type: %s",
                connection.getHeaderField("Content-Type")
        )
        H6.m_2.f(
                "CctTransportBackend",
                "Content-Encoding: %s",
                connection.getHeaderField("Content-Encoding")
        )
        // Only 301, 302 and 307 count as redirects, because automatic following is turned off. The
        // Location header is returned to the caller, and a missing or malformed Location throws
        // MalformedURLException, which is an IOException.
        return if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            // A non-200, non-redirect status returns no body data and a wait of 0.
            if (responseCode != 200) {
                R1.c_2(responseCode, null, 0L)
            } else {
                // The outer use closes the raw stream even if GZIPInputStream's constructor throws
                // while reading the gzip header.
                val inputStream = connection.inputStream
                inputStream.use {
                    // The body is unzipped only when Content-Encoding is exactly gzip; any other
                    // value, or none, is read as plain.
                    val result: InputStream =
                            if ("gzip" == connection.getHeaderField("Content-Encoding"))
                                    GZIPInputStream(inputStream)
                            else inputStream
                    result.use {
                        // Only field a of what S1.s_2.a reads from the body is kept and returned
                        // as the wait.
                        val nextRequestWaitMillis =
                                S1.s_2.a(BufferedReader(InputStreamReader(result))).a
                        R1.c_2(responseCode, null, nextRequestWaitMillis)
                    }
                }
            }
        } else {
            val location = URL(connection.getHeaderField("Location"))
            R1.c_2(responseCode, location, 0L)
        }
    }

    override fun h(configuration: X2.a_2): v0.b_2 {
        // Both casts run first; a target that is not a Context or a callback that is not an O2.e_2
        // throws ClassCastException.
        val context = target as Context
        val callback = configuration.e as O2.e_2
        val name = configuration.d as String?
        if (name == null || name.length == 0) {
            // A null or empty name is rejected here, so w0.h_2 is only ever built with a name of
            // at least one character.
            throw IllegalArgumentException(
                    "Must set a non-null database name to a configuration that uses the no backup directory."
            )
        }
        return w0.h_2(context, name, callback, true, true)
    }

