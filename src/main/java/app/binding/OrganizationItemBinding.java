/*
 * Holds the views of one organization row, passed in by the caller, and exposes the row's
 * ConstraintLayout as its root.
 */
package app.binding;

import android.widget.ImageButton;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binds the organization row layout (item_organization). */
public final class OrganizationItemBinding implements ViewBinding {

  public final ConstraintLayout rootView;
  public final TextView allLabel;
  public final TextView byTagLabel;
  public final ImageButton organizationButton;
  public final TextView nameText;
  public final TextView noneLabel;
  public final ImageButton selectionButton;

  /**
   * Every field is final and set only here, so a binding keeps the same views for its whole life;
   * arguments are stored as given, null included.
   */
  public OrganizationItemBinding(ConstraintLayout rootView, TextView allLabel, TextView byTagLabel, ImageButton organizationButton, TextView nameText, TextView noneLabel, ImageButton selectionButton) {
    this.rootView = rootView;
    this.allLabel = allLabel;
    this.byTagLabel = byTagLabel;
    this.organizationButton = organizationButton;
    this.nameText = nameText;
    this.noneLabel = noneLabel;
    this.selectionButton = selectionButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
