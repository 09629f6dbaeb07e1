package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ConstraintHeaderBinding;

public final class ConstraintHeaderHolder extends RecyclerView.ViewHolder {

    public final ConstraintHeaderBinding binding;

    public ConstraintHeaderHolder(final ConstraintHeaderBinding binding) {
        // The binding's root view becomes itemView.
        super(binding.rootView);
        this.binding = binding;
    }

}
