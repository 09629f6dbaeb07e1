package app.adapter;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Locale;

import itembinding.DatedItemBinding;

public final class DatedConstraintHolder extends RecyclerView.ViewHolder {

    public final DatedItemBinding binding;

    public final SimpleDateFormat dateFormat;


    public DatedConstraintHolder(final DatedItemBinding binding) {
        super((ConstraintLayout) binding.b);
        this.binding = binding;
        // Formats as dd.MM.yyyy with the default locale read at construction time.
        dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
    }

}
