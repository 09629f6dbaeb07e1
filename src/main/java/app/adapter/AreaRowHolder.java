/*
 * Keeps only an AreaBinding, which gives the adapter direct access to the area row's views while
 * binding.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import databinding.AreaBinding;

public final class AreaRowHolder extends RecyclerView.ViewHolder {

    public final AreaBinding binding;

    public AreaRowHolder(final AreaBinding binding) {
        // The binding's root view becomes this holder's itemView.
        super(binding.rootView);
        this.binding = binding;
    }

}
