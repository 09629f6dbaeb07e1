package work;

import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binds the tag label row layout (item_tag_label); a is the layout kind. */
public final class FragmentOptionsBinding implements ViewBinding {

  public final int a;
  public final ConstraintLayout i;
  public final TextView label;

  public FragmentOptionsBinding(int a, ConstraintLayout i, TextView label) {
    this.a = a;
    this.i = i;
    this.label = label;
  }

  @Override
  public ConstraintLayout getRoot() {
    return i;
  }

}
