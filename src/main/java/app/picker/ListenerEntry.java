/*
 * Adapts a Kotlin one-argument function to the Material picker's positive-button callback and
 * carries an int key alongside it.
 */
package app.picker;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import kotlin.jvm.functions.Function1;

public final class ListenerEntry implements MaterialPickerOnPositiveButtonClickListener<Object> {
    public final int key;
    public final Function1 listener;

    public ListenerEntry(int key, Function1 listener) {
        this.key = key;
        this.listener = listener;
    }

    @Override
    public void onPositiveButtonClick(Object selection) {
        // The selection is forwarded as is, and the function's return value is discarded.
        listener.invoke(selection);
    }
}
