package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.PlainItemBinding;

public final class BoxRowHolder extends RecyclerView.ViewHolder {

  public final PlainItemBinding binding;

  public BoxRowHolder(final PlainItemBinding binding) {
    // The binding's a view becomes this holder's itemView.
    super(binding.a);
    this.binding = binding;
  }

}
