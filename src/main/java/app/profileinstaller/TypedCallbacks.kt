/*
 * Adapts platform and library calls to several callback interfaces, mostly in one or two lines
 * each. It logs profile install result codes, creates crypto engines, allocates and recycles
 * bitmaps, feeds ByteBuffers to media readers and creates empty containers. The kind value is read
 * only by g, which picks KeyAgreement or Signature, and by m, which picks ArrayDeque or
 * LinkedHashMap. The s method recomputes a card's drawable and padding, and the companion holds a
 * mutable shared instance plus a factory that stamps each new i0.m_2 with a random UUID string.
 */
package app.profileinstaller

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import androidx.cardview.widget.CardView
import androidx.lifecycle.Lifecycle
import c4.m_2
import i0.I_2
import i0.x_2
import j1.D_2
import j1.E_2
import k.l_2
import k.w_2
import F3.k_2
import java.io.IOException
import java.io.Serializable
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.Signature
import java.util.ArrayDeque
import java.util.LinkedHashMap
import java.util.UUID
import javax.crypto.KeyAgreement
import kotlin.math.ceil
import w0.h_2

// One class serving several callback interfaces; kind picks the variant where their behaviour differs.
public open class TypedCallbacks(public val kind: Int) : A4.a_2, k_2, a1.g, c2.a_2, m_2, d1.b_2, E_2, w_2, o0.d_2, v0.a_2 {

    /**
     * A null throwable is replaced by a new NullPointerException as the cause, and the message
     * then ends in "| null"; a non-Throwable argument fails the cast with ClassCastException.
     */
    override fun a(o: Any?) {
        val e = o as Throwable?
        p2.a_2.r(
            z4.d_2(
                "The exception was not handled due to missing onError handler in the subscribe() method call. Further reading: https://github.com/ReactiveX/RxJava/wiki/Error-Handling | $e",
                e ?: NullPointerException(),
            ),
        )
    }

    /**
     * Milliseconds since boot, counting deep sleep, so it only grows and is unaffected by
     * wall-clock changes.
     */
    override fun b(): Long = SystemClock.elapsedRealtime()

    override fun c(menu: l_2, closing: Boolean) {
    }

    /**
     * Unlisted codes, such as 9, map to an empty string and still log at debug level, so d(9,
     * null) writes an empty debug line.
     */
    override fun d(code: Int, data: Serializable?) {
        val str: String
        when (code) {
            1 -> str = "RESULT_INSTALL_SUCCESS"
            2 -> str = "RESULT_ALREADY_INSTALLED"
            3 -> str = "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> str = "RESULT_NOT_WRITABLE"
            5 -> str = "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> str = "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> str = "RESULT_IO_EXCEPTION"
            8 -> str = "RESULT_PARSE_EXCEPTION"
            10 -> str = "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> str = "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> str = ""
        }
        // Codes 6, 7 and 8 log at error level with data as the attached throwable, so d(7,
        // ioException) prints RESULT_IO_EXCEPTION plus its stack trace; non-Throwable data in
        // these cases throws ClassCastException.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", str)
        } else {
            Log.e("ProfileInstaller", str, data as Throwable?)
        }
    }

    override fun e(menu: l_2): Boolean = false

    override fun f() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    @Throws(NoSuchAlgorithmException::class)
    override fun g(str: String?, provider: Provider?): Any =
        when (this.kind) {
            // A null provider uses the default provider search; an unknown algorithm name throws
            // NoSuchAlgorithmException in either branch.
            3 -> if (provider == null) KeyAgreement.getInstance(str) else KeyAgreement.getInstance(str, provider)
            else -> if (provider == null) Signature.getInstance(str) else Signature.getInstance(str, provider)
        }

    /**
     * Passes configuration fields c, d and e, cast to their types, followed by a and b, in that
     * order.
     */
    override fun h(configuration: X2.a_2): v0.b_2 =
        h_2(
            configuration.c as Context?,
            configuration.d as String?,
            configuration.e as O2.e_2?,
            configuration.a,
            configuration.b,
        )

    override fun i(level: Int) {
    }

    override fun j(bytes: ByteArray?, value: Any?, digest: MessageDigest?) {
    }

    override fun k(mediaMetadataRetriever: MediaMetadataRetriever, obj: Any?) {
        // Fails with ClassCastException if obj is not a ByteBuffer.
        mediaMetadataRetriever.setDataSource(D_2(obj as ByteBuffer?))
    }

    /**
     * Allocates a new bitmap on every call; l and n do the same thing.
     */
    override fun l(width: Int, height: Int, config: Bitmap.Config): Bitmap =
        Bitmap.createBitmap(width, height, config)

    override fun m(): Any =
        when (this.kind) {
            // Returns a new empty container on each call, so callers never share one.
            11 -> ArrayDeque<Any>()
            else -> LinkedHashMap<Any, Any>()
        }

    override fun n(width: Int, height: Int, config: Bitmap.Config): Bitmap =
        Bitmap.createBitmap(width, height, config)

    override fun o(bitmap: Bitmap) {
        // After recycle the bitmap's pixels are released and it must not be drawn again.
        bitmap.recycle()
    }

    override fun p() {
    }

    @Throws(IOException::class)
    override fun q(mediaExtractor: MediaExtractor, obj: Any?) {
        mediaExtractor.setDataSource(D_2(obj as ByteBuffer?))
    }

    // Updates the card's background drawable and recomputes the card's shadow padding.
    public fun s(delegate: T0.e_2, f: Float) {
        val drawable = delegate.h as q.a_2
        val cardView = delegate.i as CardView
        val useCompatPadding: Boolean = cardView.useCompatPadding
        val preventCornerOverlap: Boolean = cardView.preventCornerOverlap
        // Writes the drawable's fields and invalidates it only when the value, compat padding or
        // corner-overlap flag changed, so repeated calls with equal values do no redraw.
        if (f != drawable.e || drawable.f != useCompatPadding || drawable.g != preventCornerOverlap) {
            drawable.e = f
            drawable.f = useCompatPadding
            drawable.g = preventCornerOverlap
            drawable.b(null)
            drawable.invalidateSelf()
        }
        // Without compat padding the card gets zero padding on all four sides, and the shadow
        // sizing below is skipped.
        if (!cardView.useCompatPadding) {
            delegate.s(0, 0, 0, 0)
            return
        }
        // Reads the drawable again after the update above, so the padding uses the new value of e.
        val drawable2 = delegate.h as q.a_2
        val f2: Float = drawable2.e
        val f3: Float = drawable2.a
        // Rounds up so the padding never clips the shadow; a result of 4.2 becomes 5.
        val a2: Int = ceil(q.b_2.a(f2, f3, cardView.preventCornerOverlap).toDouble()).toInt()
        val b2: Int = ceil(q.b_2.b(f2, f3, cardView.preventCornerOverlap).toDouble()).toInt()
        // The first and third arguments receive a2 and the second and fourth receive b2.
        delegate.s(a2, b2, a2, b2)
    }

    public companion object {
        /**
         * Static and mutable; it stays null until some caller assigns it.
         */
        @JvmField
        public var instance: TypedCallbacks? = null

        /**
         * Every call passes a freshly generated random UUID string, so two calls with equal
         * arguments still produce distinguishable objects.
         */
        @JvmStatic
        public fun r(
            context: Context?,
            destination: I_2,
            bundle: Bundle?,
            hostLifecycleState: Lifecycle.State,
            viewModelStoreProvider: x_2?,
        ): i0.m_2 =
            i0.m_2(
                context, destination, bundle, hostLifecycleState, viewModelStoreProvider,
                UUID.randomUUID().toString(),
                null,
            )
    }
}
