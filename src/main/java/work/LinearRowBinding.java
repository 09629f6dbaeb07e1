package work;

import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;

/** Binds the tag button row layout (item_tag_button). */
public final class LinearRowBinding implements ViewBinding {

  public final boolean a;
  public final LinearLayout h;
  public final MaterialButton button;

  public LinearRowBinding(LinearLayout h, MaterialButton button, boolean a) {
    this.a = a;
    this.h = h;
    this.button = button;
  }

  @Override
  public LinearLayout getRoot() {
    return h;
  }

}
