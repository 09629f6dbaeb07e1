/*
 * Holds the views of one area checkbox row, which the caller passes in after inflation; getRoot
 * gives ViewBinding users the row's ConstraintLayout.
 */
package work;

import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.checkbox.MaterialCheckBox;

/** Binds the area checkbox row layout (item_area_check); layoutKind is the layout kind. */
public final class AreaCheckBinding implements ViewBinding {

  public final int layoutKind;
  public final ConstraintLayout rootView;
  public final MaterialCheckBox checkBox;
  public final TextView label;

  /**
   * Nothing is inflated or checked here, so the caller must look up the views, and a null view is
   * stored as given.
   */
  public AreaCheckBinding(ConstraintLayout rootView, MaterialCheckBox checkBox, TextView label, int layoutKind) {
    this.layoutKind = layoutKind;
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.label = label;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
