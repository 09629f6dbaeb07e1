/*
 * Saved view state that adds one checked flag to the parent state and round-trips it through a
 * Parcel as an int.
 */
package app.button;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public final class SavedState extends AbsSavedState {

    /**
     * Both creator paths go through the parcel constructor; the loader-less one passes null.
     */
    public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.ClassLoaderCreator<SavedState>() {
        @Override
        public SavedState createFromParcel(final Parcel parcel, final ClassLoader loader) {
            return new SavedState(parcel, loader);
        }

        @Override
        public SavedState createFromParcel(final Parcel parcel) {
            return new SavedState(parcel, null);
        }

        @Override
        public SavedState[] newArray(final int size) {
            return new SavedState[size];
        }
    };
    public boolean checked;

    public SavedState(final Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
        if (loader == null) {
            loader = SavedState.class.getClassLoader();
        }
        // Read after super has consumed the parent state, at the same position writeToParcel used;
        // any value other than 1 reads as false.
        checked = parcel.readInt() == 1;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        super.writeToParcel(parcel, flags);
        // Written after the superclass data, matching the read order in the parcel constructor.
        parcel.writeInt(checked ? 1 : 0);
    }

    /**
     * Used when saving: checked starts false until the caller sets it.
     */
    public SavedState(final Parcelable superState) {
        super(superState);
    }

}
