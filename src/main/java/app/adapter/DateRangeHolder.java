/*
 * Keeps only a DateRangeItemBinding, so the adapter binding a date range row can reach its views
 * directly.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import work.DateRangeItemBinding;

public final class DateRangeHolder extends RecyclerView.ViewHolder {

    public final DateRangeItemBinding binding;

    public DateRangeHolder(final DateRangeItemBinding binding) {
        // The binding's root view becomes itemView.
        super(binding.rootView);
        this.binding = binding;
    }

}
