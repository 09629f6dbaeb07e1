package app.adapter;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ConstraintHeaderBinding;

public final class ConstraintItemHolder extends RecyclerView.ViewHolder {

    public final ConstraintHeaderBinding binding;

    public ConstraintItemHolder(final ConstraintHeaderBinding binding) {
        // The binding's c view becomes itemView. It must be a ConstraintLayout or the cast throws.
        super((ConstraintLayout) binding.c);
        this.binding = binding;
    }

}
