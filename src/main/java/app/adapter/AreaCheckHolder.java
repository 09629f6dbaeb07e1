package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import work.AreaCheckBinding;

public final class ConstraintCellHolder extends RecyclerView.ViewHolder {

    public final AreaCheckBinding binding;

    public ConstraintCellHolder(final AreaCheckBinding binding) {
        // The binding's root view becomes itemView.
        super(binding.rootView);
        this.binding = binding;
    }

}
