/*
 * RecyclerView holder for a date-range row that carries its binding together with a date formatter
 * for that row.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Locale;

import work.DateRangeItemBinding;

public final class DatedItemHolder extends RecyclerView.ViewHolder {

    public final DateRangeItemBinding binding;
    public final SimpleDateFormat dateFormat;

    public DatedItemHolder(final DateRangeItemBinding binding) {
        super(binding.rootView);
        this.binding = binding;
        // The pattern gives a two-digit day, a two-digit month and a four-digit year separated by
        // dots, and each holder builds its own formatter instance.
        dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
    }

}
