package app.bridge

import J3.f_2
import J3.t_2
import J3.v_2
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.FragmentManager
import areas.AreaDialogCallbacks
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import dialog.ConfirmDeleteAreaDialogFragment
import i0.w_2
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.ArrayList
import java.util.HashMap
import java.util.Optional
import java.util.concurrent.Executor
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import l.W0_2
import mainscreen.MainActivitySuccessHandler
import news.molo.android.MoloNews
import news.molo.android.feature.area.AreaSelectionFragment
import news.molo.android.feature.bookmark.BookmarksFragment
import news.molo.android.feature.event.EventsFragment
import news.molo.android.feature.molos.NewsFeedFragment
import news.molo.android.feature.post.PostingFragment
import news.molo.android.feature.post.PostsPageFragment
import news.molo.android.feature.profile.ProfileFragment
import news.molo.android.feature.source.DetailedOrganizationFragment
import prefs.UserPreferences
import startup.InstanceIdSuccessHandler

// One class implementing many callback interfaces; `kind` selects the behaviour
// for interfaces that are used at several call sites, `target` is the captured object.
class MultiCallback(val target: Any?, val kind: Int) :
        f_2,
        v0.a_2,
        R.p_2,
        D2.h_2,
        W0_2,
        i3.h_2,
        b2.b_2,
        A0.j_2,
        Z2.i_2,
        c.b_2,
        D2.g {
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

    override fun b(view: View): Boolean {
        val value = (target as BottomSheetDragHandleView).b()
        return value
    }

    override fun c(o: Any?) {
        val uri = o as Uri?
        val fragment = target as ProfileFragment
        fragment.profileViewModel
                .imageSourceSubject
                .onNext(if (uri == null) Optional.empty() else Optional.of(uri))
        if (uri != null) {
            // binding!! throws if the view has already been destroyed when the picker result
            // arrives.
            fragment.binding!!.imageView.setImageURI(uri)
            fragment.binding!!.button.visibility = View.VISIBLE
            val childFragmentManager: FragmentManager = fragment.childFragmentManager
            // The photo dialog is shown only after a real selection, never on cancel.
            fragment.photoDialog.o(childFragmentManager, null)
            Log.d("PhotoPicker", "Selected URI: $uri")
        } else {
            Log.d("PhotoPicker", "No media selected")
        }
    }

    override fun d(tabLayoutMediator: i3.e_2, i: Int) {
        when (kind) {
            9 -> {
                val fragment = target as BookmarksFragment
                // Reading the adapter fails if it has not been initialized yet
                fragment.pagerAdapter
                // Only tab positions 0 and 1 exist; any other position throws rather than showing
                // an unlabelled tab.
                tabLayoutMediator.a(
                        if (i != 0) {
                            if (i != 1) {
                                throw IllegalArgumentException(
                                        "Valid positions are between 0 and 1"
                                )
                            } else {
                                2131951660
                            }
                        } else {
                            2131951661
                        }
                )
            }
            21 -> {
                val fragment = target as PostsPageFragment
                // Reading the adapter fails if it has not been initialized yet
                fragment.pagerAdapter
                tabLayoutMediator.a(
                        if (i != 0) {
                            if (i != 1) {
                                throw IllegalArgumentException(
                                        "Valid positions are between 0 and 1"
                                )
                            } else {
                                2131952060
                            }
                        } else {
                            2131952061
                        }
                )
            }
            else -> {
                val fragment = target as DetailedOrganizationFragment
                // Reading the adapter fails if it has not been initialized yet
                fragment.pagerAdapter
                tabLayoutMediator.a(
                        if (i != 0) {
                            if (i != 1) {
                                throw IllegalArgumentException(
                                        "Valid positions are between 0 and 1"
                                )
                            } else {
                                2131952039
                            }
                        } else {
                            2131952040
                        }
                )
            }
        }
    }

    override fun e() {
        when (kind) {
            // Kinds 16 and 18 trigger a refresh; every other kind submits the post.
            16 -> ((target as EventsFragment)).viewModel.refreshSubject.onNext(Unit)
            18 -> ((target as NewsFeedFragment)).viewModel.refreshSubject.onNext(Unit)
            else -> ((target as PostingFragment)).viewModel.onSubmit()
        }
    }

    override fun f(): Any? {
        when (kind) {
            10 -> {
                val store = target as a2.h_2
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
                        cursor.close()
                    }
                    deleted = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                // This is the number of rows deleted, 0 when nothing is older than the cutoff.
                return deleted
            }
            12 -> {
                val store = (target as Z1.j_2).i as a2.h_2
                val database: SQLiteDatabase = store.a()
                database.beginTransaction()
                // Clearing the dropped counts and stamping the upload time share one transaction,
                // so either both happen or neither does.
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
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
        val httpRequest = request as R1.b_2
        val backend = target as R1.d_2
        val url = httpRequest.a
        val tag = "TRuntime." + "CctTransportBackend"
        // Checking isLoggable first skips the String.format work when INFO logging is off.
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format("Making request to: %s", url))
        }
        val connection = httpRequest.a.openConnection() as HttpURLConnection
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
        val apiKey = httpRequest.c
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        try {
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
            H6.m_2.h("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return R1.c_2(500, null, 0L)
        } catch (e: UnknownHostException) {
            H6.m_2.h("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return R1.c_2(500, null, 0L)
        } catch (e: M3.b_2) {
            H6.m_2.h("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return R1.c_2(400, null, 0L)
        } catch (e: IOException) {
            H6.m_2.h("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return R1.c_2(400, null, 0L)
        }
        val responseCode = connection.getResponseCode()
        val statusTag = "TRuntime." + "CctTransportBackend"
        if (Log.isLoggable(statusTag, Log.INFO)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode))
        }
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
                val inputStream = connection.inputStream
                inputStream.use {
                    val result: InputStream =
                            if ("gzip" == connection.getHeaderField("Content-Encoding"))
                                    GZIPInputStream(inputStream)
                            else inputStream
                    result.use {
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
        val context = target as Context
        val callback = configuration.e as O2.e_2
        val name = configuration.d as String?
        if (name == null || name.length == 0) {
            throw IllegalArgumentException(
                    "Must set a non-null database name to a configuration that uses the no backup directory."
            )
        }
        return w0.h_2(context, name, callback, true, true)
    }

    override fun l(exception: Exception) {
        Log.d(MoloNews::class.java.getName(), "Failed to fetch InstanceID")
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        val fragment = (target as AreaSelectionFragment)
        val context = fragment.requireContext()
        val userUID = UserPreferences.getUserUid(UserPreferences.getPreferences(context))
        // A missing or empty user UID navigates away instead of opening the delete confirmation.
        if (userUID == null || userUID.length == 0) {
            val navController: w_2 = T0.f_2.w(fragment)
            val bundle = Bundle()
            navController.n(2131296813, bundle, null)
        } else {
            ConfirmDeleteAreaDialogFragment(AreaDialogCallbacks(fragment, 3))
                    .o(fragment.childFragmentManager, null)
        }
        // The click is always reported as consumed, whichever branch ran.
        return true
    }

    override fun onSuccess(o: Any?) {
        when (kind) {
            // Kind 3 routes to the main-activity handler; every other kind to the instance-id
            // handler.
            3 -> (target as MainActivitySuccessHandler).invoke(o)
            else -> (target as InstanceIdSuccessHandler).invoke(o)
        }
    }
}
