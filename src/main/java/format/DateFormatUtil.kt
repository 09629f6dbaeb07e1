/*
 * A new SimpleDateFormat is made per call, so no formatter instance is shared between threads.
 */
package format

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateFormatUtil {

    /** [date] as dd.MM.yyyy in the default locale and time zone, e.g. "07.03.2025". */
    fun format(date: Date): String = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(date)
}
