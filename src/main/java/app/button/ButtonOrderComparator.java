/*
 * Orders the buttons of one MaterialButtonToggleGroup for sorting, using their checked state, then
 * pressed state, then child position.
 */
package app.button;

import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;

public final class ButtonOrderComparator implements Comparator {

    public final MaterialButtonToggleGroup parent;

    public ButtonOrderComparator(MaterialButtonToggleGroup parent) {
        this.parent = parent;
    }

    /**
     * Sorts unchecked before checked, then unpressed before pressed, then by index in the parent.
     * Buttons with the same index compare equal.
     */
    @Override
    public final int compare(final Object o1, final Object o2) {
        // Raw Comparator: any argument that is not a MaterialButton throws ClassCastException.
        final MaterialButton button1 = (MaterialButton) o1;
        final MaterialButton button2 = (MaterialButton) o2;
        // Boolean.compareTo ranks false below true, so unchecked sorts first; for example, checked
        // against unchecked yields a positive result.
        int compare = Boolean.valueOf(button1.isChecked()).compareTo(button2.isChecked());
        if (compare == 0) {
            compare = Boolean.valueOf(button1.isPressed()).compareTo(button2.isPressed());
            if (compare == 0) {
                final ViewGroup parent = this.parent;
                // indexOfChild returns -1 for a view outside parent, so such a button sorts before
                // every child when the other keys tie.
                compare = Integer.valueOf(parent.indexOfChild(button1)).compareTo(parent.indexOfChild(button2));
            }
        }
        return compare;
    }

}
