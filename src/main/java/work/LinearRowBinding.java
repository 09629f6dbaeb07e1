package work;

import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

/** Binds the tag button row layout (item_tag_button) and the area multi-selection dialog. */
public final class LinearRowBinding implements ViewBinding {

  public final boolean a;
  public final LinearLayout h;
  public final MaterialButton button;
  public RecyclerView recyclerView;
  public MaterialToolbar toolbar;

  public LinearRowBinding(LinearLayout h, MaterialButton button, boolean a) {
    this.a = a;
    this.h = h;
    this.button = button;
  }

  public LinearRowBinding() {
    this(null, null, false);
  }

  @Override
  public LinearLayout getRoot() {
    return h;
  }

}
