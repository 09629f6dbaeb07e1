package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Locale;

import databinding.ListItemBinding;

public final class DatedSimpleHolder extends RecyclerView.ViewHolder {

    public final ListItemBinding binding;
    public final SimpleDateFormat dateFormat;

    public DatedSimpleHolder(final ListItemBinding binding) {
        super(binding.rootView);
        this.binding = binding;
        // Formats as dd.MM.yyyy with the default locale read at construction time.
        dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
    }

}
