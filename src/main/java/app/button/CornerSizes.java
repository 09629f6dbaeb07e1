/*
 * Immutable set of four corner sizes, plus a shared zero-size constant.
 */
package app.button;

import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerSize;

public final class CornerSizes {

    public static final AbsoluteCornerSize ZERO;
    public final CornerSize topLeft;
    public final CornerSize bottomLeft;
    public final CornerSize bottomRight;
    public final CornerSize topRight;

    /**
     * The parameters run top-left, top-right, bottom-left, bottom-right, which differs from the
     * field order, so callers must pass them in this order.
     */
    public CornerSizes(final CornerSize topLeft, final CornerSize topRight, final CornerSize bottomLeft, final CornerSize bottomRight) {
        this.topLeft = topLeft;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
        this.topRight = topRight;
    }

    static {
        // An absolute size of 0 gives a square corner.
        ZERO = new AbsoluteCornerSize(0.0f);
    }

}
