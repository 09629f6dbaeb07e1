/*
 * Holds the views of one date range row, a delete button with start and end labels; getRoot
 * returns the row's root layout.
 */
package work;

import android.widget.Button;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binds the date range row layout (item_date_range). */
public final class DateRangeItemBinding implements ViewBinding {

  public final ConstraintLayout rootView;
  public final Button deleteButton;
  public final TextView startLabel;
  public final TextView endLabel;

  /**
   * The views are stored as given, with no null checks; the caller finds them in the inflated row.
   */
  public DateRangeItemBinding(ConstraintLayout rootView, Button deleteButton, TextView startLabel, TextView endLabel) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.startLabel = startLabel;
    this.endLabel = endLabel;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
