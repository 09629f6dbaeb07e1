/*
 * Holds one icon and one label under a ConstraintLayout root. The public constructor takes views
 * the caller has found and stores them unchecked, and getRoot returns rootView.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binds the icon-and-label rows (item_area, item_info_menu). */
public final class AreaBinding implements ViewBinding {

  public final ConstraintLayout rootView;
  public final ImageView icon;
  public final TextView label;

  public AreaBinding(ConstraintLayout rootView, ImageView icon, TextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.label = label;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
