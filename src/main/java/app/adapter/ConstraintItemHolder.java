package app.adapter;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import databinding.AreaSelectionViews;

public final class ConstraintItemHolder extends RecyclerView.ViewHolder {

    public final AreaSelectionViews binding;

    public ConstraintItemHolder(final AreaSelectionViews binding) {
        // The binding's c view becomes itemView. It must be a ConstraintLayout or the cast throws.
        super((ConstraintLayout) binding.c);
        this.binding = binding;
    }

}
