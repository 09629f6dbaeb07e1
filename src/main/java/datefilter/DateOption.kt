/*
 * Makes the date filter's choices a sealed class, so a when over DateOption can cover every case
 * without else: four fixed singletons plus CustomDateOption, which carries its own range.
 */
package datefilter

import news.molo.android.R
import java.util.Date

/** A choice of the events list's date filter, with the chip label it shows. */
sealed class DateOption(val labelRes: Int)

object AnyDateOption : DateOption(R.string.date_filter_any)

object TodayOption : DateOption(R.string.date_filter_today)

object TomorrowOption : DateOption(R.string.date_filter_tomorrow)

object WeekendOption : DateOption(R.string.date_filter_weekend)

/** A picked range; its label takes the formatted start and end. */
class CustomDateOption(val start: Date, val end: Date) : DateOption(R.string.date_filter_custom)
