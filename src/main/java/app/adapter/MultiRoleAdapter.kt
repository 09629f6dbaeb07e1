/*
 * Runs one of several unrelated behaviours, chosen by the integer `kind`, each working on the
 * object held in `delegate`. `accept` hands incoming values to a relay, preferences, a view model,
 * an organization list or navigation, depending on `kind`. `construct` builds Gson instances from
 * a class, a constructor or a stored error message. `getUInt8`, `getUInt16`, `skip` and `read`
 * read big-endian values and byte runs from a delegate `InputStream`. The profile-installer
 * callbacks log results and store the result code on the delegate receiver, and `buildFetcher`
 * opens asset streams.
 */
package app.adapter

import android.app.Application
import android.content.res.AssetManager
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.profileinstaller.ProfileInstallReceiver
import app.article.detail.ArticleDetailViewModel
import app.coroutine.sync.ConcurrencyLimiter
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.data.StreamAssetPathFetcher
import com.google.gson.internal.UnsafeAllocator
import com.google.gson.internal.ObjectConstructor
import app.events.ViewEvent
import io.reactivex.rxjava3.functions.Consumer
import com.google.gson.JsonIOException
import com.bumptech.glide.load.model.AssetUriLoader.AssetFetcherFactory
import com.bumptech.glide.load.model.ModelCache
import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.ArrayDeque
import java.util.Collections
import java.util.HashMap
import java.util.LinkedList
import java.util.concurrent.locks.ReentrantLock
import news.molo.android.R
import news.molo.android.core.model.Organization
import news.molo.android.core.model.OrganizationSelection
import news.molo.android.core.model.OrganizationType
import news.molo.android.feature.settings.organization.OrganizationSelectionFragment
import organization.selection.OrganizationSummaryFragment
import app.prefs.SharedPrefs
import androidx.profileinstaller.ProfileInstaller.DiagnosticsCallback
import com.google.gson.internal.reflect.ReflectionHelper
import com.jakewharton.rxrelay3.Relay
import work.NavControllerFinder

/**
 * Multi-purpose implementation whose behaviour is selected by [kind] and which works on [delegate].
 */
class MultiRoleAdapter : DiagnosticsCallback, ObjectConstructor<Any>, Consumer<Any>,
    AssetFetcherFactory<InputStream> {
    /**
     * Fixed at construction; it picks the branch in `accept`, `construct` and the secondary
     * constructor.
     */
    @JvmField
    val kind: Int

    /**
     * Each branch casts this to the type it needs, so a delegate of the wrong type for the kind
     * fails with a ClassCastException when that branch runs.
     */
    @JvmField
    var delegate: Any?

	constructor(delegate: Any?, kind: Int) {
		this.kind = kind
		this.delegate = delegate
	}


	/**
	 * Builds the delegate from the kind alone: 13 nests a new adapter of kind 11, 24 gets an empty
	 * ArrayDeque, 26 gets null, and any other kind gets a ModelCache of size 500.
	 */
	constructor(kind: Int) : this(when (kind) {
		13 -> MultiRoleAdapter(11)
		24 -> {
			ArrayDeque<Any>(0)
		}
		26 -> null
		else -> ModelCache<Any, Any>(500L)
	}
	, kind)

	/**
	 * The limiter needs a reference to this adapter, so the delegate starts as null and is
	 * replaced once the object exists.
	 */
	constructor(reentrant: Boolean) : this(null, 22){
		this.delegate = ConcurrencyLimiter(this, reentrant)
	}

    override fun accept(value: Any) {
        // The type of the value must match kind or the cast throws. Every kind not listed falls to the
        // navigation branch.
        when (kind) {
            // Passes the event to the relay held as delegate.
            4 -> (delegate as Relay<Any?>).accept(value as ViewEvent)
            // Stores the string under a fixed key; `apply` writes asynchronously.
            14 -> SharedPrefs.read(delegate as Application).edit().putString("news.molo.android.terms_url", value as String)
                .apply()
            20 -> (delegate as ArticleDetailViewModel).viewEvent.accept(value as ViewEvent)
            28 -> (value as Pair<Organization, OrganizationSelection>)
                .let { (organization, selection) ->
                    with(delegate as OrganizationSelectionFragment) {
                        val newOrganization = organization.copy(selection = selection)
                        when (newOrganization.type) {
                            OrganizationType.NEWS,
                            OrganizationType.OFFICIAL,
                            OrganizationType.COLLECTIVE -> {
                                // The subject's current list is copied before editing, so the list
                                // already emitted is not changed in place.
                                val summarySubject = viewModel.organizationsSubject
                                val organizations = (summarySubject.getValue() as List<Organization>?)
                                    ?.toMutableList() ?: ArrayList()
                                // Yields -1 when no organization has the same id; the copied list
                                // is then emitted unchanged.
                                val index = organizations.indexOfFirst { it.id == newOrganization.id }
                                if (index >= 0) {
                                    organizations[index] = newOrganization
                                }
                                // Emits on every call of these three types, even when nothing was
                                // replaced.
                                summarySubject.onNext(organizations)
                            }
                            else -> {}
                        }
                    }
                }
            else -> (value as OrganizationType).let { type ->
                with(NavControllerFinder.findNavController(delegate as OrganizationSummaryFragment)) {
                    // The type goes into the bundle under "type", as a Parcelable if the enum
                    // class implements it, otherwise as a Serializable.
                    val bundle = Bundle()
                    if (Parcelable::class.java.isAssignableFrom(OrganizationType::class.java)) {
                        bundle.putParcelable("type", type as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(OrganizationType::class.java)) {
                        bundle.putSerializable("type", type)
                    }
                    navigate(
                        R.id.summaryListFragment,
                        bundle,
                        null
                    )
                }
            }
        }
    }

    @Throws(IOException::class)
    fun getUInt16(): Int {
        // Kotlin evaluates the left read first, so the first byte is the high one: bytes 0x12 then
        // 0x34 give 0x1234 = 4660.
        return getUInt8().toInt() shl 8 or getUInt8().toInt()
    }

    @Throws(IOException::class)
    fun skip(n: Long): Long {
        // A negative request skips nothing.
        if (n < 0) {
            return 0
        }

        var toSkip = n
        while (toSkip > 0) {
            // `skip` may return 0 before the end of the stream, so a single `read` tells a real
            // end apart from a stalled skip.
            val skipped = (delegate as InputStream).skip(toSkip)
            if (skipped > 0) {
                toSkip -= skipped
            } else if ((delegate as InputStream).read() == -1) {
                break
            } else {
                toSkip--
            }
        }
        // Returns how many bytes were passed over: asking for 10 with 4 bytes left returns 4.
        return n - toSkip
    }

    override fun onResultReceived(resultCode: Int, extra: Any?) {
        // Unlisted codes map to an empty name, which is still logged.
        val resultCodeName = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            else -> ""
        }
        when (resultCode) {
            // Codes 6, 7 and 8 are logged as errors with `extra` cast to a Throwable; every other
            // code goes to the debug log. The code is then stored on the delegate receiver.
            6, 7, 8 -> Log.e("ProfileInstaller", resultCodeName, extra as Throwable?)
            else -> Log.d("ProfileInstaller", resultCodeName)
        }

        (delegate as ProfileInstallReceiver).resultCode = resultCode
    }

    @Throws(IOException::class)
    fun read(length: Int, bs: ByteArray): Int {
        var read = 0
        var res = 0
        // Loops because one `read` may return fewer bytes than asked.
        while (read < length) {
            res = (delegate as InputStream).read(bs, read, length - read)
            if (res == -1) {
                break
            }
            read += res
        }

        // Throws only when the stream ended before any byte was read; a partial fill returns its
        // count, and a length of 0 returns 0 without reading.
        if (read == 0 && res == -1) {
            throw EOFException()
        }
        return read
    }

    /**
     * Logs the same message for every code and ignores `data`.
     */
    override fun onDiagnosticReceived(code: Int, data: Any?) {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    @Throws(IOException::class)
    fun getUInt8(): Short {
        // `read` yields 0..255 or -1 at the end, so the returned Short is always in 0..255.
        val byteFromStream = (delegate as InputStream).read()
        if (byteFromStream == -1) {
            throw EOFException()
        }
        return byteFromStream.toShort()
    }






    /**
     * Kind 1 allocates without running a constructor, kind 2 throws the stored message on every
     * call, and other kinds call the delegate's no-argument constructor.
     */
    override fun construct(): Any? = when (kind) {
        1 -> (delegate as Class<*>).let { untypedType ->
            try {
                UnsafeAllocator.INSTANCE.newInstance(untypedType)
            } catch (e: Exception) {
                throw RuntimeException(
                    ("Unable to create instance of $untypedType. Registering an" +
                            " InstanceCreator or a TypeAdapter for this type, or adding a no-args" +
                            " constructor may fix this problem."), e
                )
            }
        }
        2 -> throw JsonIOException(delegate as String)
        else -> (delegate as Constructor<*>).let { constructor ->
            try {
                constructor.newInstance(*arrayOfNulls<Any>(0))
            } catch (e: InstantiationException) {
                throw RuntimeException("Failed to invoke constructor '${ReflectionHelper.constructorToString(constructor)}' with no args", e)
            } catch (e: InvocationTargetException) {
                // Passes on the exception thrown by the constructor itself instead of the
                // reflection wrapper.
                throw RuntimeException("Failed to invoke constructor '${ReflectionHelper.constructorToString(constructor)}' with no args", e.cause)
            } catch (e: IllegalAccessException) {
                throw RuntimeException(
                    "Unexpected IllegalAccessException occurred (Gson 2.10). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                    e
                )
            }
        }
    }



    /**
     * Ignores kind and delegate and returns a new fetcher on each call.
     */
    override fun buildFetcher(manager: AssetManager, path: String): DataFetcher<InputStream> {
        return StreamAssetPathFetcher(manager, path)
    }



}
