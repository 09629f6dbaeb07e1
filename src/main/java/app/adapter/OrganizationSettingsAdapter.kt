package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ConstraintHeaderBinding
import app.binding.PlainItemBinding
import app.relay.EventRelay
import app.stream.RelayStream
import androidx.viewbinding.ViewBindings
import news.molo.android.core.model.Organization
import news.molo.android.core.model.OrganizationListItem
import news.molo.android.core.model.OrganizationSelection
import news.molo.android.core.model.OrganizationType

/**
 * Settings list of three push header rows and organization rows. Clicks are published through the
 * relays below, and each stream wraps one of them.
 */
class OrganizationSettingsAdapter : ListAdapter<OrganizationListItem, RecyclerView.ViewHolder>(OrganizationDiffCallback()) {
    val pushHeaderEvents = EventRelay<Pair<OrganizationType, Boolean>>()
    val organizationEvents = EventRelay<Organization>()
    val selectionEvents = EventRelay<Pair<Organization, OrganizationSelection>>()
    val pushHeaderFlow = RelayStream(pushHeaderEvents, 1)
    val organizationFlow = RelayStream(organizationEvents, 1)
    val selectionFlow = RelayStream(selectionEvents, 1)

    /** Organization name clicks (the organization), for its detail screen. */
    val itemClicks get() = organizationFlow

    /** Selection button clicks (the organization and the chosen selection). */
    val detailClicks get() = selectionFlow

    /** Push header switch clicks (the organization type and its new state). */
    val toggleClicks get() = pushHeaderFlow

    /**
     * The view type comes from the item itself, so it always matches the item bound at that
     * position.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            // View types 0 to 2 share one row layout. Every other type uses the organization
            // layout.
            0, 1, 2 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131492972, parent, false)
                // Same first-missing-view check as for the event card, with this layout's ids.
                var missingId = 2131296709
                val view1 = ViewBindings.findChildViewById<TextView>(view, 2131296709)
                if (view1 != null) {
                    missingId = 2131296710
                    val button = ViewBindings.findChildViewById<ImageButton>(view, 2131296710)
                    if (button != null) {
                        missingId = 2131296711
                        val view2 = ViewBindings.findChildViewById<TextView>(view, 2131296711)
                        if (view2 != null) {
                            missingId = 2131296712
                            val view3 = ViewBindings.findChildViewById<TextView>(view, 2131296712)
                            if (view3 != null) {
                                missingId = 2131296713
                                val view4 = ViewBindings.findChildViewById<TextView>(view, 2131296713)
                                if (view4 != null) {
                                    missingId = 2131296734
                                    val view5 = ViewBindings.findChildViewById<TextView>(view, 2131296734)
                                    if (view5 != null) {
                                        // The root must be a ConstraintLayout, or this cast throws
                                        // ClassCastException.
                                        val binding = PlainItemBinding(
                                            view as ConstraintLayout, view1, button, view2, view3, view4, view5
                                        )

                                        return BoxRowHolder(binding)
                                    }
                                }
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }

            else -> {
                // The organization layout is used for every view type other than 0, 1 and 2.
                val view = LayoutInflater.from(parent.context).inflate(2131492971, parent, false)
                var missingId = 2131296704
                val view1 = ViewBindings.findChildViewById<TextView>(view, 2131296704)
                if (view1 != null) {
                    missingId = 2131296705
                    val view2 = ViewBindings.findChildViewById<TextView>(view, 2131296705)
                    if (view2 != null) {
                        missingId = 2131296706
                        val button = ViewBindings.findChildViewById<ImageButton>(view, 2131296706)
                        if (button != null) {
                            missingId = 2131296707
                            val view3 = ViewBindings.findChildViewById<TextView>(view, 2131296707)
                            if (view3 != null) {
                                missingId = 2131296708
                                val view4 = ViewBindings.findChildViewById<TextView>(view, 2131296708)
                                if (view4 != null) {
                                    missingId = 2131296714
                                    val button1 = ViewBindings.findChildViewById<ImageButton>(view, 2131296714)
                                    if (button1 != null) {
                                        val binding = ConstraintHeaderBinding(
                                            view as ConstraintLayout, view1, view2, button, view3, view4, button1
                                        )

                                        return ConstraintHeaderHolder(binding)
                                    }
                                }
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
        }
    }

    /**
     * Each branch binds only when the holder has the expected type. A mismatched holder is left as
     * it is instead of throwing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val resources = holder.itemView.context.resources

        when (item) {
            is OrganizationListItem.NewsPushHeader -> {
                if (holder is BoxRowHolder) {
                    // A null binding skips the whole row, listener included.
                    holder.binding?.also { binding ->
                        binding.apply {
                            // Unlike the other two headers, no learnMore text is set here.
                            title.text = resources.getString(2131951900)
                            description.text = resources.getString(2131951899)
                        }

                        // With shouldToggle false the switch just shows item.enabled; no state is
                        // flipped on bind.
                        bindToggle(holder, false, item.enabled)

                        // The three headers use the same listener type and differ only by the
                        // numbers 4, 5 and 6.
                        binding.toggleButton.setOnClickListener(
                            ActionClickListener(this, item, holder, 4)
                        )
                    }
                }
            }
            is OrganizationListItem.OfficialPushHeader -> {
                if (holder is BoxRowHolder) {
                    holder.binding?.also { binding ->
                        binding.apply {
                            title.text = resources.getString(2131951902)
                            description.text = resources.getString(2131951901)
                            learnMore.text = resources.getString(2131951800)
                        }

                        bindToggle(holder, false, item.enabled)

                        binding.toggleButton.setOnClickListener(
                            ActionClickListener(this, item, holder, 5)
                        )
                    }
                }
            }
            is OrganizationListItem.CollectivePushHeader -> {
                if (holder is BoxRowHolder) {
                    holder.binding?.also { binding ->
                        binding.apply {
                            title.text = resources.getString(2131951898)
                            description.text = resources.getString(2131951897)
                            learnMore.text = resources.getString(2131951799)
                        }

                        bindToggle(holder, false, item.enabled)

                        binding.toggleButton.setOnClickListener(
                            ActionClickListener(this, item, holder, 6)
                        )
                    }
                }
            }
            is OrganizationListItem.OrganizationItem -> {
                if (holder is ConstraintHeaderHolder) {
                    // New handlers are made on every bind. Selector 0 publishes the organization
                    // and selector 1 publishes the selection.
                    val onOrganizationClicked = OrganizationClickHandler(this, 0)
                    val onSelectionClicked = OrganizationClickHandler(this, 1)
                    val binding = holder.binding

                    binding.organizationButton.setOnClickListener(
                        ItemClickListener(onOrganizationClicked, 9, item)
                    )
                    binding.nameText.text = item.organization.name

                    val selectionButton = binding.selectionButton
                    selectionButton.setOnClickListener(
                        ItemClickListener(onSelectionClicked, 10, item)
                    )

                    // Selection icon, then the visibility of the "all", "by tag" and "none" labels.
                    val (drawableId, allVisibility, byTagVisibility, noneVisibility) =
                        when (item.organization.selection) {
                            // The when is exhaustive over the enum, so a new selection value will
                            // not compile until it is handled here. Each list must hold four
                            // entries, because the destructuring reads them by position. ALL and
                            // NONE use the same drawable ids as the enabled and disabled toggle in
                            // bindToggle.
                            OrganizationSelection.ALL -> listOf(2131165599, View.VISIBLE, View.GONE, View.GONE)
                            OrganizationSelection.BY_TAG -> listOf(2131165597, View.GONE, View.VISIBLE, View.GONE)
                            OrganizationSelection.NONE -> listOf(2131165598, View.GONE, View.GONE, View.VISIBLE)
                        }

                    // A null theme means theme attributes inside the drawable are not resolved.
                    selectionButton.setImageDrawable(binding.root.resources.getDrawable(drawableId, null))
                    binding.allLabel.visibility = allVisibility
                    binding.byTagLabel.visibility = byTagVisibility
                    binding.noneLabel.visibility = noneVisibility
                }
            }
        }
    }

    companion object {
        // Shows the switch state on a push header row; returns the state, flipped when shouldToggle is set.
        @JvmStatic
        fun bindToggle(holder: RecyclerView.ViewHolder, shouldToggle: Boolean, currentState: Boolean): Boolean {
            // Example: shouldToggle true and currentState false give true. With shouldToggle false
            // the result is always currentState.
            val willBeEnabled = if (shouldToggle) !currentState else currentState

            (holder as? BoxRowHolder)?.binding?.apply {
                toggleButton.setImageResource(
                    if (willBeEnabled) 2131165599
                    else 2131165598
                )
                // Exactly one of the two icons is visible at any time.
                enabledIcon.visibility = if (willBeEnabled) View.VISIBLE else View.GONE
                disabledIcon.visibility = if (willBeEnabled) View.GONE else View.VISIBLE
            }

            return willBeEnabled
        }
    }
}
