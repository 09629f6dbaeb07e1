/*
 * Holds a posting card: its binding, whose delete button DeletePostClickListener also uses to
 * anchor its menu, and a per-holder date formatter.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;


import java.text.SimpleDateFormat;
import java.util.Locale;

import databinding.PostingItemBinding;

public final class PostingHolder extends RecyclerView.ViewHolder {

    public final PostingItemBinding binding;
    /**
     * The formatter is per holder because SimpleDateFormat keeps mutable state and is not
     * thread-safe.
     */
    public final SimpleDateFormat dateFormat;

    public PostingHolder(final PostingItemBinding binding) {
        super(binding.rootView);
        this.binding = binding;
        // Formats as two-digit day, two-digit month and four-digit year, separated by dots. The
        // locale is fixed when the holder is created.
        dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
    }

}
