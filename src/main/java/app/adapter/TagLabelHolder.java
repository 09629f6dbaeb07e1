/*
 * Holds a tag label row and keeps a FragmentOptionsBinding as its view binding for the adapter.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import work.FragmentOptionsBinding;

public final class TagLabelHolder extends RecyclerView.ViewHolder {

  public final FragmentOptionsBinding binding;

  public TagLabelHolder(final FragmentOptionsBinding binding) {
    // The binding's root view becomes itemView.
    super(binding.rootView);
    this.binding = binding;
  }

}
