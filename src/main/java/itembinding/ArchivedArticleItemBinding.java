/*
 * Holds the views of one archived-article row so callers reach them without looking them up again;
 * the constructor only stores what it is given, and getRoot hands back the row's root layout.
 */
package itembinding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binds the archived article item layout (item_article_archived); layoutKind is the layout kind. */
public final class ArchivedArticleItemBinding implements ViewBinding {

  public final int layoutKind;
  public final ConstraintLayout rootView;
  public final ImageButton archivedButton;
  public final ImageButton bookmarkButton;
  public final TextView date;
  public final TextView title;
  public final ImageView image;

  /**
   * No view is looked up or checked here, so a null argument is stored as it is.
   */
  public ArchivedArticleItemBinding(ConstraintLayout rootView, ImageButton archivedButton, ImageButton bookmarkButton, TextView date, TextView title, ImageView image, int layoutKind) {
    this.layoutKind = layoutKind;
    this.rootView = rootView;
    this.archivedButton = archivedButton;
    this.bookmarkButton = bookmarkButton;
    this.date = date;
    this.title = title;
    this.image = image;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
