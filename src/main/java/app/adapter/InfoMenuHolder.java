/*
 * Holds an info menu row that reuses AreaBinding as its layout binding and only stores it for the
 * adapter.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import databinding.AreaBinding;

public final class InfoMenuHolder extends RecyclerView.ViewHolder {

    public final AreaBinding binding;

    public InfoMenuHolder(final AreaBinding binding) {
        // The binding's root view becomes this holder's itemView.
        super(binding.rootView);
        this.binding = binding;
    }

}
