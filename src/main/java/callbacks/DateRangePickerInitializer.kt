/*
 * Builds a new Material date range picker with the builder's defaults on each call, typed as Any
 * to fit a () -> Any initializer.
 */
package callbacks

import com.google.android.material.datepicker.MaterialDatePicker

/**
 * Initializer of the date filter's lazily built picker (kind 3, the only kind used): a date range
 * picker, built on the first read.
 */
class DateRangePickerInitializer(val kind: Int) : () -> Any {
    override fun invoke(): Any = MaterialDatePicker.Builder.dateRangePicker().build()
}
