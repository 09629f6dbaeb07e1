package app.button;

import e3.a_2;
import e3.c_2;

public final class CornerSizes {

    public static final a_2 ZERO;
    public final c_2 topLeft;
    public final c_2 bottomLeft;
    public final c_2 bottomRight;
    public final c_2 topRight;

    /**
     * Arguments go top-left, top-right, bottom-left, bottom-right, which is not the field order.
     */
    public CornerSizes(final c_2 topLeft, final c_2 topRight, final c_2 bottomLeft, final c_2 bottomRight) {
        this.topLeft = topLeft;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
        this.topRight = topRight;
    }

    static {
        // A shared zero corner size.
        ZERO = new a_2(0.0f);
    }

}
