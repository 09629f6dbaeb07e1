package app.picker2

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.adapter.ScreenCallbackLambda
import app.eventsui.EventsCallback
import app.picker.ListenerEntry
import androidx.fragment.app.DialogFragment as BaseFragment
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.radiobutton.MaterialRadioButton
import callbacks.DateRangePickerInitializer
import kotlin.lazy as LazyValue
import androidx.viewbinding.ViewBindings as ViewFinder
import news.molo.android.R
import work.FragmentOptionsBinding

class DatePickerOptionsFragment(
  val onSelectionChanged: EventsCallback,
) : BaseFragment(R.layout.fragment_options) {
  /**
   * Non-null only between a successful onViewCreated and onDestroyView.
   */
  var binding: FragmentOptionsBinding? = null
  /**
   * The picker is built on the first read of value and then kept for the fragment's lifetime.
   */
  val pickerLazy = LazyValue(DateRangePickerInitializer(3))

  override fun onDestroyView() {
    super.onDestroyView()
    // Dropped so the binding does not keep destroyed views reachable.
    binding = null
  }

  /** Closes the options sheet. */
  fun close() = dismiss()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    var missingId = R.id.option_default
    if (ViewFinder.findChildViewById<MaterialRadioButton>(view, R.id.option_default) != null) {
      missingId = R.id.button
      val button = ViewFinder.findChildViewById<Button>(view, R.id.button)
      if (button != null) {
        missingId = R.id.radio_group
        val group = ViewFinder.findChildViewById<RadioGroup>(view, R.id.radio_group)
        if (group != null) {
          missingId = R.id.option_day
          if (ViewFinder.findChildViewById<MaterialRadioButton>(view, R.id.option_day) != null) {
            missingId = R.id.option_year
            if (ViewFinder.findChildViewById<MaterialRadioButton>(view, R.id.option_year) != null) {
              missingId = R.id.toolbar
              val toolbar = ViewFinder.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
              if (toolbar != null) {
                missingId = R.id.option_range
                if (ViewFinder.findChildViewById<MaterialRadioButton>(view, R.id.option_range) != null) {
                  // Throws ClassCastException if the root is not a ConstraintLayout, even though
                  // all required views were found.
                  view as ConstraintLayout
                  binding = FragmentOptionsBinding(button, group, toolbar)
                  group.setOnCheckedChangeListener(CheckedChangeListener(this))
                  (binding!!.toolbar as MaterialToolbar).setNavigationOnClickListener(ActionClickListener(this, 0))
                  (binding!!.button as Button).setOnClickListener(ActionClickListener(this, 1))
                  @Suppress("UNCHECKED_CAST")
                  val picker = pickerLazy.value as MaterialDatePicker<Any?>
                  // Reading value here may be the first read, which builds the picker.
                  picker.addOnPositiveButtonClickListener(ListenerEntry(2, CustomRangeCallback(this)))
                  return
                }
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null; missingId then holds that view's id.
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
  }
}
