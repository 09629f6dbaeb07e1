package app.adapter;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import work.AreaCheckBinding;

public final class ConstraintCellHolder extends RecyclerView.ViewHolder {

    public final AreaCheckBinding binding;

    public ConstraintCellHolder(final AreaCheckBinding binding) {
        // The binding's i view becomes itemView. It must be a ConstraintLayout or the cast throws.
        super((ConstraintLayout) binding.i);
        this.binding = binding;
    }

}
