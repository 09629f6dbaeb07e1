/*
 * A shared Retrofit converter that turns any value, null included (which becomes the text "null"),
 * into a request body from its toString(). The text is encoded in the charset named by mediaType,
 * UTF-8 for the declared type. When no charset is named, UTF-8 is used and added to the content
 * type.
 */
package app.http

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.internal.checkOffsetAndCount
import retrofit2.Converter
import java.nio.charset.Charset
import kotlin.text.Charsets

/**
 * Converts objects to request bodies in the HTTP text/plain format.
 */
object PlainTextBodyConverter : Converter<Any?, RequestBody> {
    val mediaType: MediaType? = "text/plain; charset=UTF-8".toMediaType()

    override fun convert(value: Any?): RequestBody {
        val text = value.toString()
        var charset: Charset = Charsets.UTF_8
        var contentType = mediaType
        if (contentType != null) {
            // charset(null) gives the charset named in the type, or null when none is named.
            val resolved = contentType.charset(null)
            if (resolved == null) {
                // No charset given: the body is sent as UTF-8 and the content type says so
                val withCharset = "$contentType; charset=utf-8"
                // Cleared first so that, if the rebuilt type fails to parse, the body is sent with
                // no content type.
                contentType = null
                try {
                    contentType = withCharset.toMediaType()
                } catch (e: IllegalArgumentException) {
                }
            } else {
                charset = resolved
            }
        }
        val bytes = text.toByteArray(charset)
        val byteCount = bytes.size
        checkOffsetAndCount(bytes.size.toLong(), 0L, byteCount.toLong())
        return bytes.toRequestBody(contentType, 0, byteCount)
    }
}
