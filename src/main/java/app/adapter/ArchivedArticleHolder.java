package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Locale;

import itembinding.DatedItemBinding;

public final class DatedConstraintHolder extends RecyclerView.ViewHolder {

    public final DatedItemBinding binding;

    public final SimpleDateFormat dateFormat;


    public DatedConstraintHolder(final DatedItemBinding binding) {
        super(binding.rootView);
        this.binding = binding;
        // Formats as dd.MM.yyyy with the default locale read at construction time.
        dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
    }

}
