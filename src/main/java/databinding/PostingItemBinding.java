/*
 * Holds a posting card's views with a MaterialCardView root, which getRoot returns. The fields are
 * public final and set once in the constructor, which takes them in field order without null
 * checks.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;

/** Binds the posting card layout (item_posting). */
public final class PostingItemBinding implements ViewBinding {

  public final MaterialCardView rootView;
  public final ImageView image;
  public final TextView imageSource;
  public final TextView bookmarkedCount;
  public final TextView content;
  public final TextView date;
  public final Button deleteButton;
  public final TextView title;
  public final TextView viewedCount;
  public final View typeIndicator;

  /**
   * bookmarkedCount, content and date are adjacent TextViews, as are title and viewedCount, so a
   * swapped argument among them still compiles and shows its text in the wrong place.
   */
  public PostingItemBinding(MaterialCardView rootView, ImageView image, TextView imageSource, TextView bookmarkedCount, TextView content, TextView date, Button deleteButton, TextView title, TextView viewedCount, View typeIndicator) {
    this.rootView = rootView;
    this.image = image;
    this.imageSource = imageSource;
    this.bookmarkedCount = bookmarkedCount;
    this.content = content;
    this.date = date;
    this.deleteButton = deleteButton;
    this.title = title;
    this.viewedCount = viewedCount;
    this.typeIndicator = typeIndicator;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

}
