/*
 * Holds an archived-article row: its binding plus a per-holder date formatter for whatever code
 * binds the row.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Locale;

import itembinding.ArchivedArticleItemBinding;

public final class ArchivedArticleHolder extends RecyclerView.ViewHolder {

    public final ArchivedArticleItemBinding binding;

    /**
     * Each holder owns its own formatter because SimpleDateFormat keeps mutable state and is not
     * thread-safe.
     */
    public final SimpleDateFormat dateFormat;


    public ArchivedArticleHolder(final ArchivedArticleItemBinding binding) {
        // The binding's root view becomes itemView.
        super(binding.rootView);
        this.binding = binding;
        // Formats as dd.MM.yyyy with the default locale read at construction time.
        dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
    }

}
