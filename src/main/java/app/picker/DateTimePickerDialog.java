/*
 * Builds a dialog with start and end date and time fields, an all-day switch, and OK and cancel
 * buttons. Start defaults to today and end to tomorrow. Both are shown through the shared
 * dateFormat and preselected in two Material date pickers. Each time picker is built only the
 * first time its Lazy is read. Tapping a field opens its picker, and a date picker's positive
 * button passes its selection through a ListenerEntry to the DateTextUpdater for that field. On
 * OK, a DateRangeConfirmListener receives this dialog, both date pickers, both lazy time pickers
 * and the switch.
 */
package app.picker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.icu.text.DateFormat;
import android.icu.text.SimpleDateFormat;
import android.icu.util.Calendar;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.materialswitch.MaterialSwitch;

import java.util.Date;
import java.util.Locale;


import androidx.appcompat.app.AlertDialog;

import app.eventform.EventFormUpdater;
import kotlin.Lazy;
import kotlin.LazyKt;
import news.molo.android.R;

public final class DateTimePickerDialog extends DialogFragment {
    public final EventFormUpdater onRangePicked;
    /**
     * The pattern gives an abbreviated weekday, abbreviated month, day and four-digit year, with
     * names in the default locale read when the dialog object is created.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, MMM d, yyyy", Locale.getDefault());

    public DateTimePickerDialog(EventFormUpdater onRangePicked) {
        this.onRangePicked = onRangePicked;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_date_time_picker, null);

        TextView startTime = dialogView.findViewById(R.id.start_time);
        TextView startDate = dialogView.findViewById(R.id.startDate);
        TextView endTime = dialogView.findViewById(R.id.end_time);
        TextView endDate = dialogView.findViewById(R.id.end_Date);
        MaterialSwitch allDaySwitch = dialogView.findViewById(R.id.allDaySwitch);

        // The factory runs on the first getValue call, so the picker is created when its field is
        // first tapped and the same instance is reused after that.
        Lazy<Object> startTimePicker = LazyKt.lazy(new TimePickerFactory(0, startTime, this));

        Lazy<Object> endTimePicker = LazyKt.lazy(new TimePickerFactory(1, endTime, this));

        MaterialDatePicker.Builder<Long> startDateBuilder = MaterialDatePicker.Builder.datePicker();

        startDateBuilder.setTheme(R.style.ThemeOverlay_Molo_DatePicker);
        startDateBuilder.setTitleText("Datum auswählen");
        startDateBuilder.setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR);
        // Preselects the current instant as epoch milliseconds, matching the picker's Long
        // selection type.
        startDateBuilder.setSelection(new Date().getTime());

        MaterialDatePicker<Long> startDatePicker = startDateBuilder.build();

        ListenerEntry startDateListener = new ListenerEntry(0, new DateTextUpdater(0, startDate, this));

        // The picker's Long selection is passed on unchanged to the DateTextUpdater bound to the
        // startDate view.
        startDatePicker.addOnPositiveButtonClickListener(startDateListener);

        MaterialDatePicker.Builder<Long> endDateBuilder = MaterialDatePicker.Builder.datePicker();

        endDateBuilder.setTheme(R.style.ThemeOverlay_Molo_DatePicker);
        endDateBuilder.setTitleText("Datum auswählen");
        endDateBuilder.setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR);

        Calendar defaultEndCalendar = Calendar.getInstance();
        defaultEndCalendar.setTime(new Date());
        // Adding to DAY_OF_YEAR carries into the next year, so day 365 of a non-leap year becomes
        // day 1 of the following year, at the same time of day.
        defaultEndCalendar.add(Calendar.DAY_OF_YEAR, 1);

        endDateBuilder.setSelection(defaultEndCalendar.getTime().getTime());

        MaterialDatePicker<Long> endDatePicker = endDateBuilder.build();

        ListenerEntry endDateListener = new ListenerEntry(1, new DateTextUpdater(1, endDate, this));
        endDatePicker.addOnPositiveButtonClickListener(endDateListener);

        // The int passed here chooses a branch in PickerClickListener, and both branches show the
        // lazily built picker.
        startTime.setOnClickListener(new PickerClickListener(startTimePicker, 1));
        startDate.setOnClickListener(new DatePickerOpenListener(startDatePicker, this, 1));
        endTime.setOnClickListener(new PickerClickListener(endTimePicker, 0));
        endDate.setOnClickListener(new DatePickerOpenListener(endDatePicker, this, 0));


        // The listener receives only the two time fields, so the date fields are unaffected by the
        // switch.
        allDaySwitch.setOnCheckedChangeListener(new VisibilityToggleListener(startTime, endTime));



        DateFormat format = dateFormat;

        // This label comes from its own new Date(), not from the picker's selection, so the two
        // can differ by the few milliseconds between the calls.
        startDate.setText(format.format(new Date()));

        // Repeats the one-day offset used for the end picker, so the label matches the end
        // picker's default day.
        Calendar endInitCal = Calendar.getInstance();
        endInitCal.setTime(new Date());
        endInitCal.add(Calendar.DAY_OF_YEAR, 1);

        endDate.setText(format.format(endInitCal.getTime()));

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireContext());

        dialogBuilder.setTitle("Zeitpunkt auswählen");
        dialogBuilder.setView(dialogView);

        DialogInterface.OnClickListener positiveListener = new DateRangeConfirmListener(this, startDatePicker, allDaySwitch, startTimePicker, endDatePicker, endTimePicker);

        dialogBuilder.setPositiveButton("Ok", positiveListener);
        // With a null listener, this button only dismisses the dialog.
        dialogBuilder.setNegativeButton("Abbrechen", null);

        return dialogBuilder.create();


    }
}
