/*
 * Gathers an article row's views, looked up by the caller, into public final fields. The
 * constructor only stores them, without null checks, so a missing view surfaces as a
 * NullPointerException at its first use; getRoot returns the ConstraintLayout root.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binds the article list item layout (item_article). */
public final class ArticleItemBinding implements ViewBinding {

  public final ConstraintLayout rootView;
  public final View colorBar;
  public final ImageButton bookmarkButton;
  public final TextView organizationName;
  public final TextView date;
  public final ImageView image;
  public final ImageView hotBadge;
  public final TextView imageSource;
  public final ImageButton linkButton;
  public final TextView abstractText;
  public final TextView title;

  /**
   * Arguments follow the field order. Neighbours of the same type, such as organizationName and
   * date, image and hotBadge, or abstractText and title, can be swapped without a compile error.
   */
  public ArticleItemBinding(ConstraintLayout rootView, View colorBar, ImageButton bookmarkButton, TextView organizationName, TextView date, ImageView image, ImageView hotBadge, TextView imageSource, ImageButton linkButton, TextView abstractText, TextView title) {
    this.rootView = rootView;
    this.colorBar = colorBar;
    this.bookmarkButton = bookmarkButton;
    this.organizationName = organizationName;
    this.date = date;
    this.image = image;
    this.hotBadge = hotBadge;
    this.imageSource = imageSource;
    this.linkButton = linkButton;
    this.abstractText = abstractText;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
