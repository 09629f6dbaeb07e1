/*
 * Keeps only a PushHeaderBinding, so the adapter binding the push header row can reach its views.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.PushHeaderBinding;

public final class PushHeaderHolder extends RecyclerView.ViewHolder {

  public final PushHeaderBinding binding;

  public PushHeaderHolder(final PushHeaderBinding binding) {
    // The binding's root view becomes this holder's itemView.
    super(binding.rootView);
    this.binding = binding;
  }

}
