package app.network

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.time.Instant
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Date

/**
 * Holds the Gson used for the API, with its java.util.Date and java.sql.Date adapters.
 */
class JSON {

    val dateTypeAdapter = DateTypeAdapter()
    val sqlDateTypeAdapter = SqlDateTypeAdapter()
    var gson: Gson = GsonBuilder()
        .registerTypeAdapter(Date::class.java, dateTypeAdapter)
        .registerTypeAdapter(java.sql.Date::class.java, sqlDateTypeAdapter)
        .create()

    /** Reads and writes ISO-8601 date-times such as "2026-12-20T18:00:00Z"; null stays null. */
    class DateTypeAdapter : TypeAdapter<Date>() {

        override fun write(out: JsonWriter, value: Date?) {
            if (value == null) out.nullValue() else out.value(DateTimeFormatter.ISO_INSTANT.format(value.toInstant()))
        }

        override fun read(reader: JsonReader): Date? {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                return null
            }
            return Date.from(OffsetDateTime.parse(reader.nextString()).toInstant())
        }
    }

    /** Reads and writes java.sql.Date as an ISO-8601 date, e.g. "2026-12-20". */
    class SqlDateTypeAdapter : TypeAdapter<java.sql.Date>() {

        override fun write(out: JsonWriter, value: java.sql.Date?) {
            if (value == null) out.nullValue() else out.value(value.toString())
        }

        override fun read(reader: JsonReader): java.sql.Date? {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                return null
            }
            return java.sql.Date.valueOf(reader.nextString().substring(0, 10))
        }
    }
}
