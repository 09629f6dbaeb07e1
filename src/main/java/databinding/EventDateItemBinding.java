/*
 * Holds a dated event row's views, with the day, month and year in separate TextViews beside the
 * title, details and a bookmark button. The constructor stores them unchecked, and getRoot returns
 * the ConstraintLayout root.
 */
package databinding;

import android.widget.ImageButton;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binds the dated event row layout (item_event_date). */
public final class EventDateItemBinding implements ViewBinding {

  public final ConstraintLayout rootView;
  public final ImageButton bookmarkButton;
  public final TextView dayText;
  public final TextView detailsText;
  public final TextView monthText;
  public final TextView titleText;
  public final TextView yearText;

  /**
   * Five TextViews in a row can be swapped without a compile error; their order is day, details,
   * month, title, year.
   */
  public EventDateItemBinding(ConstraintLayout rootView, ImageButton bookmarkButton, TextView dayText, TextView detailsText, TextView monthText, TextView titleText, TextView yearText) {
    this.rootView = rootView;
    this.bookmarkButton = bookmarkButton;
    this.dayText = dayText;
    this.detailsText = detailsText;
    this.monthText = monthText;
    this.titleText = titleText;
    this.yearText = yearText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
