/*
 * Keeps only a LinearRowBinding, so the adapter binding a tag button row can reach its views
 * directly.
 */
package app.adapter;


import androidx.recyclerview.widget.RecyclerView;

import work.LinearRowBinding;

public final class TagButtonHolder extends RecyclerView.ViewHolder {

    public final LinearRowBinding binding;

    public TagButtonHolder(final LinearRowBinding binding) {
        // The binding's root view becomes itemView.
        super(binding.rootView);
        this.binding = binding;
    }

}
