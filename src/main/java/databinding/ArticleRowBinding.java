/*
 * Inflates or binds the article row layout and makes sure its date, image and title views exist.
 * inflate always inflates detached, adds the root to parent itself when asked, then goes through
 * bind, which builds the binding only when all three IDs are found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import news.molo.android.R;

/** Binds the simple article row layout (item_article_row). */
public final class ArticleRowBinding implements ViewBinding {

  private final ConstraintLayout rootView;
  public final TextView date;
  public final ImageView image;
  public final TextView title;

  private ArticleRowBinding(ConstraintLayout rootView, TextView date, ImageView image, TextView title) {
    this.rootView = rootView;
    this.date = date;
    this.image = image;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ArticleRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets it supply layout params for the row's root without attaching
    // the root yet.
    View root = inflater.inflate(R.layout.item_article_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first required view that is missing. */
  public static ArticleRowBinding bind(View rootView) {
    int id;
    // Each missing view breaks out of the labeled block with id still holding the ID that failed.
    // With date and image present but no title, id is R.id.article_row_title when the throw is
    // reached.
    missingId: {
      id = R.id.article_row_date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }
      id = R.id.article_row_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }
      id = R.id.article_row_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      return new ArticleRowBinding((ConstraintLayout) rootView, date, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
