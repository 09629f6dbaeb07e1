/*
 * Serves two layouts with one class: the first constructor fills the final row fields, the second
 * the mutable option fields.
 */
package work;

import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Binds the tag label row layout (item_tag_label; layoutKind is the layout kind) and the views of the date
 * filter options (fragment_options).
 */
public final class FragmentOptionsBinding implements ViewBinding {

  public final int layoutKind;
  public final ConstraintLayout rootView;
  public final TextView label;
  /**
   * Set only by the second constructor; these fields stay null when the row constructor is used.
   */
  public Button button;
  public RadioGroup radioGroup;
  public MaterialToolbar toolbar;

  public FragmentOptionsBinding(int layoutKind, ConstraintLayout rootView, TextView label) {
    this.layoutKind = layoutKind;
    this.rootView = rootView;
    this.label = label;
  }

  /**
   * Chains to the row constructor with 0 and nulls, so layoutKind is 0 and getRoot returns null in
   * this form.
   */
  public FragmentOptionsBinding(Button button, RadioGroup radioGroup, MaterialToolbar toolbar) {
    this(0, null, null);
    this.button = button;
    this.radioGroup = radioGroup;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
