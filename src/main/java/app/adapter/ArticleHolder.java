/*
 * Holds an article item row: its binding plus a per-holder dd.MM.yyyy formatter for the row's
 * date.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Locale;

import databinding.ArticleItemBinding;

public final class ArticleHolder extends RecyclerView.ViewHolder {

    public final ArticleItemBinding binding;
    /**
     * The formatter is per holder because SimpleDateFormat keeps mutable parsing state and is not
     * thread-safe.
     */
    public final SimpleDateFormat dateFormat;

    public ArticleHolder(final ArticleItemBinding binding) {
        super(binding.rootView);
        this.binding = binding;
        // Formats as dd.MM.yyyy with the default locale read at construction time.
        dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
    }

}
