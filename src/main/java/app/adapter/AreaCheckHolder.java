/*
 * Keeps only an AreaCheckBinding, so the adapter binding this row can reach its checkbox views
 * directly.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import work.AreaCheckBinding;

public final class AreaCheckHolder extends RecyclerView.ViewHolder {

    public final AreaCheckBinding binding;

    public AreaCheckHolder(final AreaCheckBinding binding) {
        // The binding's root view becomes itemView.
        super(binding.rootView);
        this.binding = binding;
    }

}
