package app.picker;


import androidx.fragment.app.FragmentManager;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;

import kotlin.jvm.functions.Function1;

import app.receiver.ClickDispatcher;

public final class TimePickerHolder {
    public final FragmentManager fragment;
    public final MaterialTimePicker picker;
    public final Function1 onTimeSet;

    /**
     * Each holder builds its own picker and its own model, so two holders never share picker
     * state.
     */
    public TimePickerHolder(FragmentManager fragment, Function1 onTimeSet) {
        this.fragment = fragment;
        this.onTimeSet = onTimeSet;

        // All arguments are placed in one bundle and attached before the picker is stored, so the
        // picker reads them together.
        // The 24-hour model starts at 00:00, with clock input and the title text.
        MaterialTimePicker timePicker = new MaterialTimePicker.Builder()
                .setTimeFormat(TimeFormat.CLOCK_24H)
                .setHour(0)
                .setMinute(0)
                .setInputMode(MaterialTimePicker.INPUT_MODE_CLOCK)
                .setTitleText("Zeit auswählen")
                .build();

        picker = timePicker;

        // The listener is registered once, in the constructor. ClickDispatcher receives this
        // holder, which gives it access to onTimeSet.
        picker.addOnPositiveButtonClickListener(new ClickDispatcher(this, 2));
    }
}
