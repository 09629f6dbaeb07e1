package app.callbacks

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.io.FileOutputStream

/**
 * Copies the content behind [uri] into the cache directory and wraps it as the "picture" form-data part.
 */
fun createPicturePart(context: Context, uri: Uri): MultipartBody.Part? {
    // Returns null when no display name or no input stream is available.
    val resolver = context.contentResolver
    val filename: String?
    val cursor = resolver.query(uri, null, null, null, null)
    if (cursor != null) {
        val nameIndex = cursor
                .getColumnIndex(OpenableColumns.DISPLAY_NAME)
        cursor.moveToFirst()
        val value = if (nameIndex >= 0 && cursor.count > 0) cursor.getString(nameIndex) else null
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
    streamReader.use { FileOutputStream(file).use { output ->
        val buffer = ByteArray(4096)
        while (true) {
            val read = streamReader.read(buffer)
            if (read == -1) {
                break
            }
            output.write(buffer, 0, read)
        }
        output.flush()
    } }
    // The MIME type is guessed from the extension: "photo.jpg" gives "image/jpg", and a name
    // without an extension gives "image/".
    val typeName = "image/" + file.name.substringAfterLast('.', "")
    var contentType: MediaType? = null
    try {
        // If the type cannot be parsed, the part is sent with a null content type instead of
        // failing.
        contentType = typeName.toMediaType()
    } catch (e: IllegalArgumentException) {
    }
    val body = file.asRequestBody(contentType)
    val partFileName = file.name
    // The part carries the Content-Disposition header with the quoted name and file name.
    return MultipartBody.Part.createFormData("picture", partFileName, body)
}
