package app.callbacks

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import app.body.FileRequestBody
import app.builders.QuotedStrings
import app.common.Helpers
import app.http.ContentType
import app.http.HeaderList
import app.http.PartBody
import app.net.ContentTypeParser
import java.io.File
import java.io.FileOutputStream

/**
 * Copies the content behind [uri] into the cache directory and wraps it as the "picture" form-data part.
 */
fun createPicturePart(context: Context, uri: Uri): PartBody? {
    // Returns null when no display name or no input stream is available.
    val resolver = context.contentResolver
    val filename: String?
    val cursor = resolver.query(uri, null, null, null, null)
    if (cursor != null) {
        val nameIndex = cursor
                .getColumnIndex(OpenableColumns.DISPLAY_NAME)
        cursor.moveToFirst()
        val value = cursor.getString(nameIndex)
        filename = value
        cursor.close()
    } else {
        filename = null
    }
    if (filename == null) return null
    val streamReader = resolver.openInputStream(uri) ?: return null
    // Only the last path segment is used so the copy stays inside the cache directory.
    val file = File(context.cacheDir, File(filename).name)
    // use closes and flushes the output even if a read or write throws.
    FileOutputStream(file).use { output ->
        val buffer = ByteArray(4096)
        while (true) {
            val read = streamReader.read(buffer)
            if (read == -1) {
                break
            }
            output.write(buffer, 0, read)
        }
        output.flush()
    }
    // The MIME type is guessed from the extension: "photo.jpg" gives "image/jpg", and a name
    // without an extension gives "image/".
    val typeName = "image/" + file.name.substringAfterLast('.', "")
    var contentType: ContentType? = null
    try {
        // If the type cannot be parsed, the part is sent with a null content type instead of
        // failing.
        contentType = ContentTypeParser.parse(typeName)
    } catch (e: IllegalArgumentException) {
    }
    val body = FileRequestBody(contentType, file, 1)
    val partFileName = file.name
    val builder = StringBuilder()
    builder.append("form-data; name=")
    QuotedStrings.append(builder, "picture")
    if (partFileName != null) {
        builder.append("; filename=")
        QuotedStrings.append(builder, partFileName)
    }
    val disposition = builder.toString()
    // The list holds alternating header names and values.
    val list = ArrayList<String>(20)
    Helpers.checkHeaderName("Content-Disposition")
    list.add("Content-Disposition")
    list.add(disposition.trim())
    val headers = HeaderList(list.toTypedArray())
    // Content-Type and Content-Length come from the body, not the part headers, so either header
    // here is rejected.
    if (headers.get("Content-Type") != null) {
        throw IllegalArgumentException("Unexpected header: Content-Type")
    }
    if (headers.get("Content-Length") != null) {
        throw IllegalArgumentException("Unexpected header: Content-Length")
    }
    return PartBody(headers, body)
}
