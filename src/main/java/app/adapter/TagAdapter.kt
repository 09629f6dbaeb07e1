/*
 * ListAdapter for Tag rows, diffed with ItemDiffCallback variant 7: same id, then an equal Tag.
 * Variant 0 shows each tag as a selectable button; any other variant shows it as a label prefixed
 * with a hash sign. The variant picks both the layout in onCreateViewHolder and the bind overload
 * in onBindViewHolder. Label rows pass taps to onTagClicked through ItemClickListener kind 13,
 * while button rows route them through a ScreenCallbackLambda built from this adapter, using kind
 * 14.
 */
package app.adapter

import news.molo.android.R
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import news.molo.android.core.model.Tag
import androidx.viewbinding.ViewBindings
import work.FragmentOptionsBinding
import work.LinearRowBinding

class TagAdapter(
    val variant: Int,
    val onTagClicked: (Tag) -> Unit
) : ListAdapter<Tag, RecyclerView.ViewHolder>(ItemDiffCallback<Tag>(7)) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (variant) {
            0 -> {
                val view = LayoutInflater.from(
                    parent.context
                ).inflate(R.layout.item_tag_button, parent, false)
                // A missing tag_button child fails at creation with a NullPointerException naming
                // the id, and the root must be a LinearLayout for the cast.
                val button = ViewBindings.findChildViewById(view, R.id.tag_button) as MaterialButton?
                if (button == null) {
                    val resourceName = view.resources.getResourceName(R.id.tag_button)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
                return TagButtonHolder(
                    LinearRowBinding(view as LinearLayout, button, false)
                )
            }
            else -> {
                val view = LayoutInflater.from(
                    parent.context
                ).inflate(R.layout.item_tag_label, parent, false)
                val label = ViewBindings.findChildViewById(view, R.id.tag_label) as TextView?
                if (label == null) {
                    val resourceName = view.resources.getResourceName(R.id.tag_label)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
                return TagLabelHolder(
                    FragmentOptionsBinding(6, view as ConstraintLayout, label)
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (variant) {
            // A new ScreenCallbackLambda is built on every bind from this adapter and 0; button
            // rows do not use onTagClicked here.
            0 -> (holder as TagButtonHolder).binding.bind(
                getItem(position),
                ScreenCallbackLambda(
                    this,
                    0
                )
            )
            else -> (holder as TagLabelHolder).binding.bind(getItem(position), onTagClicked)
        }
    }

    private fun FragmentOptionsBinding.bind(tag: Tag, onTagClicked: (Tag) -> Unit) {
        // Prefixes "#" to the name, so a tag named music shows as #music.
        label.text = "#${tag.name}"
        root.setOnClickListener(ItemClickListener(onTagClicked, 13, tag))
    }

    private fun LinearRowBinding.bind(tag: Tag, onTagClicked: ScreenCallbackLambda) {
        button.text = tag.name
        // The button's selected state follows tag.isSelected, but it only updates when the diff
        // rebinds the row, which happens when the new Tag is not equal to the old one.
        button.isSelected = tag.isSelected
        // ItemClickListener has no branch for kind 14, so its else branch delivers the tag to the
        // ScreenCallbackLambda.
        button.setOnClickListener(ItemClickListener(onTagClicked, 14, tag))
    }
}
