/*
 * Builds and updates a MaterialButton's background as a RippleDrawable. Its content is an
 * InsetDrawable around a two-layer LayerDrawable, with a transparent stroke-only surface layer
 * under the tinted, stroked main shape, and its mask is an opaque white shape. Style values are
 * written into the public fields first, and buildBackground then turns them into drawables and
 * installs them on the button. After that, getShapeDrawable and getInnerShape walk the layer tree,
 * while setShapeAppearance and updateColors push new values into it. Before a background exists
 * the accessors return null, so setShapeAppearance only records the model and updateColors does
 * nothing.
 */
package app.button;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.ripple.RippleUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;

public final class ButtonBackgroundHelper {

    public final MaterialButton button;
    /**
     * The four insets are applied around the layer list by buildBackground, and updatePadding
     * keeps insetTop and insetBottom in step with padding.
     */
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public int insetBottom;
    public int strokeWidth;
    public ColorStateList backgroundTint;
    public PorterDuff.Mode tintMode;
    public ColorStateList strokeColor;
    public ColorStateList rippleColor;
    public ShapeAppearanceModel shapeAppearance;
    public int elevation;
    /**
     * When true, both stroke paths resolve a themed color from the button for the surface stroke;
     * when false, that stroke is transparent (color 0).
     */
    public boolean hasAttrColor = false;
    public boolean initialized = false;
    public boolean updating = false;
    public boolean shouldDraw = true;
    public RippleDrawable rippleDrawable;

    public MaterialShapeDrawable maskDrawable;
    public int cornerRadius;
    public boolean toggleable;

    public ButtonBackgroundHelper(MaterialButton button, ShapeAppearanceModel shapeAppearance) {
        this.button = button;
        this.shapeAppearance = shapeAppearance;
    }

    public final Shapeable getInnerShape() {
        // The layer count is checked before indexing, so a ripple with only its content layer
        // returns null rather than throwing. With more than two layers, layer 2 is returned
        // instead of layer 1.
        if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 1) {
            if (rippleDrawable.getNumberOfLayers() > 2)
                return (Shapeable) rippleDrawable.getDrawable(2);
            return (Shapeable) rippleDrawable.getDrawable(1);
        }
        return null;
    }

    // Layer 0 of the inset layer list is the surface stroke, layer 1 the main background.
    public final MaterialShapeDrawable getShapeDrawable(boolean inner) {
        // The casts assume the tree built by buildBackground, where ripple layer 0 is an
        // InsetDrawable wrapping the LayerDrawable. Note that inner=true selects the stroke layer,
        // not the main shape.
        if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 0)
            return (MaterialShapeDrawable) ((LayerDrawable) ((InsetDrawable) rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(inner ? 0 : 1);
        return null;
    }

    public final void setShapeAppearance(ShapeAppearanceModel shapeAppearance) {
        this.shapeAppearance = shapeAppearance;
        // Each drawable is looked up again per call, and the null checks let this run before
        // buildBackground, when only the field changes.
        if(getShapeDrawable(false) != null)
            getShapeDrawable(false).setShapeAppearanceModel(shapeAppearance);
        if(getShapeDrawable(true) != null)
            getShapeDrawable(true).setShapeAppearanceModel(shapeAppearance);
        if(getInnerShape() != null)
            getInnerShape().setShapeAppearanceModel(shapeAppearance);
    }

    public final void updatePadding(int top, int bottom) {
        final View button = this.button;
        final int start = button.getPaddingStart();
        final int paddingTop = button.getPaddingTop();
        final int end = button.getPaddingEnd();
        final int paddingBottom = button.getPaddingBottom();
        // The old insets are kept so padding shifts by the difference. With top padding 20,
        // insetTop 6 and a new top of 10, the padding becomes 20 + 10 - 6 = 24, keeping content in
        // place as the inset grows.
        final int oldTop = insetTop;
        final int oldBottom = insetBottom;
        insetBottom = bottom;
        insetTop = top;
        // A build happens only while initialized is false, so only then do the new insets reach
        // the InsetDrawable; otherwise only the padding moves.
        if (!initialized) buildBackground();
        button.setPaddingRelative(start, paddingTop + top - oldTop, end, paddingBottom + bottom - oldBottom);
    }

    public final void buildBackground() {
        MaterialShapeDrawable newBackground = new MaterialShapeDrawable(this.shapeAppearance);
        newBackground.initializeElevationOverlay(button.getContext());
        newBackground.setTintList(backgroundTint);
        if (tintMode != null)
            newBackground.setTintMode(tintMode);
        newBackground.setStrokeWidth(strokeWidth);
        newBackground.invalidateSelf();
        newBackground.setStrokeColor(strokeColor);
        MaterialShapeDrawable strokeDrawable = new MaterialShapeDrawable(this.shapeAppearance);
        // The surface layer gets a transparent fill (tint 0) and draws just its outline, at the
        // same width as the main stroke.
        strokeDrawable.setTint(0);
        strokeDrawable.setStrokeWidth(strokeWidth);
        strokeDrawable.invalidateSelf();
        strokeDrawable.setStrokeColor(ColorStateList.valueOf(hasAttrColor ? MaterialColors.getColor(button, 2130903347) : 0));
        this.maskDrawable = new MaterialShapeDrawable(shapeAppearance);
        // -1 is opaque white, so the mask covers the whole shape and bounds the ripple to it.
        this.maskDrawable.setTint(-1);
        ColorStateList sanitizedRipple = RippleUtils.sanitizeRippleDrawableColor(rippleColor);
        Drawable[] drawables = new Drawable[2];
        drawables[0] = strokeDrawable;
        drawables[1] = newBackground;
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        InsetDrawable insetDrawable = new InsetDrawable(layerDrawable, insetLeft, insetTop, insetRight, insetBottom);
        rippleDrawable = new RippleDrawable(sanitizedRipple, insetDrawable, maskDrawable);
        button.setBackground(rippleDrawable);
        // Elevation and the current drawable state are applied after installation through the
        // accessor, which reads back layer 1 of the new tree.
        MaterialShapeDrawable background = getShapeDrawable(false);
        if (background != null) {
            background.setElevation(elevation);
            background.setState(button.getDrawableState());
        }
    }

    public final void updateColors() {
        MaterialShapeDrawable background = getShapeDrawable(false);
        // Only stroke width and color are refreshed here; the tint, ripple and insets change only
        // through buildBackground. The surface layer is touched only when the main layer exists.
        MaterialShapeDrawable strokeDrawable = getShapeDrawable(true);
        if (background != null) {
            background.setStrokeWidth(strokeWidth);
            background.invalidateSelf();
            background.setStrokeColor(strokeColor);
            if (strokeDrawable != null) {
                strokeDrawable.setStrokeWidth(strokeWidth);
                strokeDrawable.invalidateSelf();
                strokeDrawable.setStrokeColor(ColorStateList.valueOf(hasAttrColor ? MaterialColors.getColor(button, 2130903347) : 0));
            }
        }
    }

}
