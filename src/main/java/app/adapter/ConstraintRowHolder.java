package app.adapter;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import work.FragmentOptionsBinding;

public final class ConstraintRowHolder extends RecyclerView.ViewHolder {

  public final FragmentOptionsBinding binding;

  public ConstraintRowHolder(final FragmentOptionsBinding binding) {
    // The binding's i view becomes itemView. It must be a ConstraintLayout or the cast throws.
    super((ConstraintLayout) binding.i);
    this.binding = binding;
  }

}
