package app.adapter;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import work.ArticleItemBinding;

public final class ConstraintTitleHolder extends RecyclerView.ViewHolder {

    public final ArticleItemBinding binding;

    public ConstraintTitleHolder(final ArticleItemBinding binding) {
        // The binding's h view becomes itemView. It must be a ConstraintLayout or the cast throws.
        super((ConstraintLayout) binding.h);
        this.binding = binding;
    }

}
