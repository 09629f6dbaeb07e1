/*
 * Opens a lazily created time picker when a view is clicked. The first click makes the Lazy build
 * a TimePickerHolder, and each click shows that holder's picker on its FragmentManager.
 */
package app.picker;

import android.view.View;

import kotlin.Lazy;

public final class PickerClickListener implements View.OnClickListener {
    public final Lazy holder;
    public final int mode;

    public PickerClickListener(Lazy holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Both modes open the lazily created time picker
        switch (mode) {
            case 0:
                {
                    // The cast requires the Lazy to yield a TimePickerHolder; any other value
                    // throws ClassCastException.
                    TimePickerHolder value = (TimePickerHolder) holder.getValue();
                    // A null tag adds the picker fragment without a tag.
                    value.picker.show(value.fragment, null);
                }
                return;
            default:
                {
                    TimePickerHolder value = (TimePickerHolder) holder.getValue();
                    value.picker.show(value.fragment, null);
                }
                return;
        }
    }
}
