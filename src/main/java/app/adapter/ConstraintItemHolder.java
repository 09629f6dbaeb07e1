/*
 * Wraps an OrganizationItemBinding in a RecyclerView holder whose item view is the binding root,
 * so binding code reaches the row's views directly.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.OrganizationItemBinding;

public final class ConstraintItemHolder extends RecyclerView.ViewHolder {

    public final OrganizationItemBinding binding;

    public ConstraintItemHolder(final OrganizationItemBinding binding) {
        // The binding's root view becomes itemView.
        super(binding.rootView);
        this.binding = binding;
    }

}
