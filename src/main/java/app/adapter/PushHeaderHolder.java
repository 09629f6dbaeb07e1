package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.PlainItemBinding;

public final class BoxRowHolder extends RecyclerView.ViewHolder {

  public final PlainItemBinding binding;

  public BoxRowHolder(final PlainItemBinding binding) {
    // The binding's root view becomes this holder's itemView.
    super(binding.rootView);
    this.binding = binding;
  }

}
