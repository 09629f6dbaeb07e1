package app.adapter;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import work.LinearRowBinding;

public final class LinearRowHolder extends RecyclerView.ViewHolder {

    public final LinearRowBinding binding;

    public LinearRowHolder(final LinearRowBinding binding) {
        // The binding's h view becomes itemView and must be a LinearLayout.
        super((LinearLayout) binding.h);
        this.binding = binding;
    }

}
