/*
 * Holds the views of the push header row, stored as given at construction, and returns the row's
 * ConstraintLayout as the ViewBinding root.
 */
package app.binding;

import android.widget.ImageButton;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binds the push header row layout (item_push_header). */
public final class PushHeaderBinding implements ViewBinding {

  public final ConstraintLayout rootView;
  public final TextView title;
  public final ImageButton toggleButton;
  public final TextView description;
  public final TextView learnMore;
  public final TextView enabledIcon;
  public final TextView disabledIcon;

  /**
   * No argument is checked, so a null passed here surfaces only when that field is used.
   */
  public PushHeaderBinding(ConstraintLayout rootView, TextView title, ImageButton toggleButton, TextView description, TextView learnMore, TextView enabledIcon, TextView disabledIcon) {
    this.rootView = rootView;
    this.title = title;
    this.toggleButton = toggleButton;
    this.description = description;
    this.learnMore = learnMore;
    this.enabledIcon = enabledIcon;
    this.disabledIcon = disabledIcon;
  }

  /**
   * The same ConstraintLayout comes back on every call, already typed as the layout.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
