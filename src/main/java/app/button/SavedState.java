package app.button;

import B.i_2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable state of a button that adds a checked flag on top of the superclass state.
 */
public final class SavedState extends V.b_2 {

    public static final Parcelable.Creator<SavedState> CREATOR = new i_2(3);
    public boolean checked;

    public SavedState(final Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
        if (loader == null) {
            loader = SavedState.class.getClassLoader();
        }
        // Read after the superclass state, in the order writeToParcel writes it. Any value but 1
        // reads as false.
        checked = parcel.readInt() == 1;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(checked ? 1 : 0);
    }

    public SavedState(final Parcelable superState) {
        super(superState);
    }

}
