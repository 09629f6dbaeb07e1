package app.picker;

import android.os.Bundle;

import androidx.fragment.app.g0_2;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeModel;

import kotlin.jvm.functions.Function1;

import app.receiver.ClickDispatcher;

public final class TimePickerHolder {
    public final g0_2 fragment;
    public final MaterialTimePicker picker;
    public final Function1 onTimeSet;

    /**
     * Each holder builds its own picker and its own model, so two holders never share picker
     * state.
     */
    public TimePickerHolder(g0_2 fragment, Function1 onTimeSet) {
        this.fragment = fragment;
        this.onTimeSet = onTimeSet;

        TimeModel timeModel = new TimeModel(1);
        timeModel.n(0);
        timeModel.n = 0;
        timeModel.k = 0;
        timeModel.n(0);

        // All arguments are placed in one bundle and attached before the picker is stored, so the
        // picker reads them together.
        MaterialTimePicker timePicker = new MaterialTimePicker();
        Bundle arguments = new Bundle();
        arguments.putParcelable("TIME_PICKER_TIME_MODEL", timeModel);
        arguments.putInt("TIME_PICKER_INPUT_MODE", 0);
        arguments.putInt("TIME_PICKER_TITLE_RES", 0);
        arguments.putCharSequence("TIME_PICKER_TITLE_TEXT", "Zeit auswählen");
        arguments.putInt("TIME_PICKER_POSITIVE_BUTTON_TEXT_RES", 0);
        arguments.putInt("TIME_PICKER_NEGATIVE_BUTTON_TEXT_RES", 0);
        arguments.putInt("TIME_PICKER_OVERRIDE_THEME_RES_ID", 0);
        timePicker.setArguments(arguments);

        picker = timePicker;

        // The listener is registered once, in the constructor. ClickDispatcher receives this
        // holder, which gives it access to onTimeSet.
        picker.x.add(new ClickDispatcher(this, 2));
    }
}
