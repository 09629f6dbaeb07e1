package app.button;

import L0.u_2;

import Q.S_2;

import b3.a_2;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import com.google.android.material.button.MaterialButton;

import e3.g;
import e3.k_2;
import e3.v_2;

import java.util.WeakHashMap;

/**
 * Builds and updates a MaterialButton's layered ripple background. The drawable getters return
 * null until buildBackground has run.
 */
public final class ButtonBackgroundHelper {

    public final MaterialButton button;
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public int insetBottom;
    public int strokeWidth;
    public ColorStateList backgroundTint;
    public PorterDuff.Mode tintMode;
    public ColorStateList strokeColor;
    public ColorStateList rippleColor;
    public k_2 shapeAppearance;
    public int elevation;
    public boolean hasAttrColor = false;
    public boolean initialized = false;
    public boolean updating = false;
    public boolean shouldDraw = true;
    public RippleDrawable rippleDrawable;

    public g maskDrawable;
    public int cornerRadius;
    public boolean toggleable;

    public ButtonBackgroundHelper(MaterialButton button, k_2 shapeAppearance) {
        this.button = button;
        this.shapeAppearance = shapeAppearance;
    }

    /**
     * Returns layer 2 when the ripple has more than two layers, otherwise layer 1. Returns null
     * with one layer or none.
     */
    public final v_2 getInnerShape() {
        if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 1) {
            if (rippleDrawable.getNumberOfLayers() > 2)
                return (v_2) rippleDrawable.getDrawable(2);
            return (v_2) rippleDrawable.getDrawable(1);
        }
        return null;
    }

    // Layer 0 of the inset layer list is the surface stroke, layer 1 the main background.
    public final g getShapeDrawable(boolean inner) {
        if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 0)
            return (g) ((LayerDrawable) ((InsetDrawable) rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(inner ? 0 : 1);
        return null;
    }

    /**
     * Stores the model for the next build and applies it to every existing shape layer so their
     * corners stay matched.
     */
    public final void setShapeAppearance(k_2 shapeAppearance) {
        this.shapeAppearance = shapeAppearance;
        if(getShapeDrawable(false) != null)
            getShapeDrawable(false).setShapeAppearanceModel(shapeAppearance);
        if(getShapeDrawable(true) != null)
            getShapeDrawable(true).setShapeAppearanceModel(shapeAppearance);
        if(getInnerShape() != null)
            getInnerShape().setShapeAppearanceModel(shapeAppearance);
    }

    /**
     * Shifts top and bottom padding by the change in inset so the content keeps its place. For
     * example, padding 10 with the inset going from 4 to 6 gives 12.
     */
    public final void updatePadding(int top, int bottom) {
        final WeakHashMap tags = S_2.a;
        final View button = this.button;
        final int start = button.getPaddingStart();
        final int paddingTop = button.getPaddingTop();
        final int end = button.getPaddingEnd();
        final int paddingBottom = button.getPaddingBottom();
        final int oldTop = insetTop;
        final int oldBottom = insetBottom;
        insetBottom = bottom;
        insetTop = top;
        // Builds with the insets just stored, before the padding is applied.
        if (!initialized) buildBackground();
        button.setPaddingRelative(start, paddingTop + top - oldTop, end, paddingBottom + bottom - oldBottom);
    }

    public final void buildBackground() {
        g newBackground = new g(this.shapeAppearance);
        newBackground.j(button.getContext());
        newBackground.setTintList(backgroundTint);
        if (tintMode != null)
            newBackground.setTintMode(tintMode);
        newBackground.h.j = strokeWidth;
        newBackground.invalidateSelf();
        newBackground.p(strokeColor);
        g strokeDrawable = new g(this.shapeAppearance);
        // Tint 0 leaves this layer's fill transparent, so only its stroke shows under the main
        // background.
        strokeDrawable.setTint(0);
        strokeDrawable.h.j = strokeWidth;
        strokeDrawable.invalidateSelf();
        strokeDrawable.p(ColorStateList.valueOf(hasAttrColor ? u_2.n(button, 2130903347) : 0));
        this.maskDrawable = new g(shapeAppearance);
        // Tint -1 makes the mask opaque, so the ripple is clipped to the shape outline.
        this.maskDrawable.setTint(-1);
        ColorStateList sanitizedRipple = a_2.c(rippleColor);
        Drawable[] drawables = new Drawable[2];
        drawables[0] = strokeDrawable;
        drawables[1] = newBackground;
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        // Both layers are inset inside the button bounds. This inset layer is the ripple's
        // content.
        InsetDrawable insetDrawable = new InsetDrawable(layerDrawable, insetLeft, insetTop, insetRight, insetBottom);
        rippleDrawable = new RippleDrawable(sanitizedRipple, insetDrawable, maskDrawable);
        button.setInternalBackground(rippleDrawable);
        // Elevation and drawable state go only to the main background, and only after it is
        // installed.
        g background = getShapeDrawable(false);
        if (background != null) {
            background.l(elevation);
            background.setState(button.getDrawableState());
        }
    }

    /**
     * Does nothing before the background is built. The stroke layer is refreshed only when the
     * main background exists.
     */
    public final void updateColors() {
        g background = getShapeDrawable(false);
        g strokeDrawable = getShapeDrawable(true);
        if (background != null) {
            background.h.j = strokeWidth;
            background.invalidateSelf();
            background.p(strokeColor);
            if (strokeDrawable != null) {
                strokeDrawable.h.j = strokeWidth;
                strokeDrawable.invalidateSelf();
                strokeDrawable.p(ColorStateList.valueOf(hasAttrColor ? u_2.n(button, 2130903347) : 0));
            }
        }
    }

}
