/*
 * Inflates or binds the organization summary row and rejects a view tree that lacks the counts,
 * name or push icon view. The constructor is private, so inflate and bind are the only ways to
 * build one. inflate inflates detached, optionally attaches the root to parent, then delegates to
 * bind.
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

/** Binds the organization summary row layout (item_organization_summary). */
public final class OrganizationSummaryItemBinding implements ViewBinding {

  private final ConstraintLayout rootView;
  public final TextView counts;
  public final TextView name;
  public final ImageView pushIcon;

  private OrganizationSummaryItemBinding(ConstraintLayout rootView, TextView counts, TextView name, ImageView pushIcon) {
    this.rootView = rootView;
    this.counts = counts;
    this.name = name;
    this.pushIcon = pushIcon;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static OrganizationSummaryItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_organization_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first required view that is missing. */
  public static OrganizationSummaryItemBinding bind(View rootView) {
    int id;
    // IDs are checked in the order counts, name, push icon. The first null leaves the block with
    // id naming that view and skips the rest.
    missingId: {
      id = R.id.organization_summary_counts;
      TextView counts = ViewBindings.findChildViewById(rootView, id);
      if (counts == null) {
        break missingId;
      }
      id = R.id.organization_summary_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }
      id = R.id.organization_summary_push_icon;
      ImageView pushIcon = ViewBindings.findChildViewById(rootView, id);
      if (pushIcon == null) {
        break missingId;
      }
      // The cast assumes a ConstraintLayout root and throws ClassCastException for any other.
      return new OrganizationSummaryItemBinding((ConstraintLayout) rootView, counts, name, pushIcon);
    }
    // getResourceName gives the full package:type/entry name, so a row lacking the push icon fails
    // with a message ending in id/organization_summary_push_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
