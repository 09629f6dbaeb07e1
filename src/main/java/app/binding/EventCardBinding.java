/*
 * Holds the views of one event card, handed in already found, and gives the card's root layout as
 * the ViewBinding root. The constructor only stores its arguments, so whoever builds it decides
 * which view fills each field and whether any of them is null.
 */
package app.binding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binds the event card layout (item_event_card). */
public final class EventCardBinding implements ViewBinding {

  public final ConstraintLayout rootView;
  public final TextView content;
  public final ImageButton bookmarkButton;
  public final TextView dateText;
  public final TextView location;
  public final ImageButton calendarButton;
  public final ImageButton shareButton;
  public final TextView organization;
  public final TextView title;
  public final ImageView image;

  public EventCardBinding(ConstraintLayout rootView, TextView content, ImageButton bookmarkButton, TextView dateText, TextView location, ImageButton calendarButton, ImageButton shareButton, TextView organization, TextView title, ImageView image) {
    this.rootView = rootView;
    this.content = content;
    this.bookmarkButton = bookmarkButton;
    this.dateText = dateText;
    this.location = location;
    this.calendarButton = calendarButton;
    this.shareButton = shareButton;
    this.organization = organization;
    this.title = title;
    this.image = image;
  }

  /**
   * The override narrows the return type to ConstraintLayout, so callers get the layout type
   * without a cast.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
