/*
 * Serves two layouts with one class: the three-argument constructor fills the row fields, and the
 * dialog form starts empty and gets its fields set later.
 */
package work;

import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

/** Binds the tag button row layout (item_tag_button) and the area multi-selection dialog. */
public final class LinearRowBinding implements ViewBinding {

  public final boolean layoutKind;
  public final LinearLayout rootView;
  public final MaterialButton button;
  /**
   * No constructor sets these; they stay null until a caller assigns them.
   */
  public RecyclerView recyclerView;
  public MaterialToolbar toolbar;

  public LinearRowBinding(LinearLayout rootView, MaterialButton button, boolean layoutKind) {
    this.layoutKind = layoutKind;
    this.rootView = rootView;
    this.button = button;
  }

  /**
   * Dialog form: rootView and button are null and layoutKind is false, so getRoot returns null.
   */
  public LinearRowBinding() {
    this(null, null, false);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

}
