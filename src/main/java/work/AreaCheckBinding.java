package work;

import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.checkbox.MaterialCheckBox;

/** Binds the area checkbox row layout (item_area_check); a is the layout kind. */
public final class AreaCheckBinding implements ViewBinding {

  public final int a;
  public final ConstraintLayout i;
  public final MaterialCheckBox checkBox;
  public final TextView label;

  public AreaCheckBinding(ConstraintLayout i, MaterialCheckBox checkBox, TextView label, int a) {
    this.a = a;
    this.i = i;
    this.checkBox = checkBox;
    this.label = label;
  }

  @Override
  public ConstraintLayout getRoot() {
    return i;
  }

}
