package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import work.ArticleItemBinding;

public final class ConstraintTitleHolder extends RecyclerView.ViewHolder {

    public final ArticleItemBinding binding;

    public ConstraintTitleHolder(final ArticleItemBinding binding) {
        // The binding's root view becomes itemView.
        super(binding.rootView);
        this.binding = binding;
    }

}
