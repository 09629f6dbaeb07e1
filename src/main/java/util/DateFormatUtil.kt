package util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Date helpers shared by the models and screens.
 */
object DateFormatUtil {

    /**
     * The calendar day of [date] in the default time zone, as "yyyy-MM-dd".
     */
    fun toSimpleDay(date: Date): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)
}
