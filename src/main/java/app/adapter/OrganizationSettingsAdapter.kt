/*
 * Shows the organization settings list: three push-notification header rows and one row per
 * organization, supplied through submitList and compared by OrganizationDiffCallback. Each item's
 * viewType picks the layout: values 0 to 2 give the header layout and any other value gives the
 * organization layout. onBindViewHolder then fills the row according to the item kind. Clicks on
 * organization rows go through OrganizationClickHandler into the adapter's relays, which outside
 * code reads only through the hidden flows and their alias getters. bindToggle draws a header's
 * switch state and, being static, needs no adapter instance.
 */
package app.adapter

import news.molo.android.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.OrganizationItemBinding
import app.binding.PushHeaderBinding
import com.jakewharton.rxrelay3.PublishRelay
import androidx.viewbinding.ViewBindings
import news.molo.android.core.model.Organization
import news.molo.android.core.model.OrganizationListItem
import news.molo.android.core.model.OrganizationSelection
import news.molo.android.core.model.OrganizationType

class OrganizationSettingsAdapter : ListAdapter<OrganizationListItem, RecyclerView.ViewHolder>(OrganizationDiffCallback()) {
    /**
     * A PublishRelay passes each value only to observers subscribed at that moment, with no
     * replay, and never completes or errors. A click made before anyone subscribes is lost.
     */
    val pushHeaderEvents = PublishRelay.create<Pair<OrganizationType, Boolean>>()
    val organizationEvents = PublishRelay.create<Organization>()
    val selectionEvents = PublishRelay.create<Pair<Organization, OrganizationSelection>>()
    /**
     * hide() wraps each relay as a plain Observable, so subscribers cannot cast it back and push
     * values.
     */
    val pushHeaderFlow = pushHeaderEvents.hide()
    val organizationFlow = organizationEvents.hide()
    val selectionFlow = selectionEvents.hide()

    /** Organization name clicks (the organization), for its detail screen. */
    val itemClicks get() = organizationFlow

    /** Selection button clicks (the organization and the chosen selection). */
    val detailClicks get() = selectionFlow

    /** Push header switch clicks (the organization type and its new state). */
    val toggleClicks get() = pushHeaderFlow

    /**
     * The row type comes from the item itself. onCreateViewHolder treats 0, 1 and 2 as headers and
     * every other value as an organization row, so the items' values must agree with that split.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            0, 1, 2 -> {
                // All three header kinds share one layout; the texts that tell them apart are set
                // in onBindViewHolder.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_push_header, parent, false)
                // missingId tracks the view being checked, so the error names the first one that
                // is absent.
                var missingId = R.id.push_title
                val title = ViewBindings.findChildViewById<TextView>(view, R.id.push_title)
                if (title != null) {
                    missingId = R.id.push_toggle_button
                    val toggleButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.push_toggle_button)
                    if (toggleButton != null) {
                        missingId = R.id.push_description
                        val description = ViewBindings.findChildViewById<TextView>(view, R.id.push_description)
                        if (description != null) {
                            missingId = R.id.push_learn_more
                            val learnMore = ViewBindings.findChildViewById<TextView>(view, R.id.push_learn_more)
                            if (learnMore != null) {
                                missingId = R.id.push_enabled_icon
                                val enabledIcon = ViewBindings.findChildViewById<TextView>(view, R.id.push_enabled_icon)
                                if (enabledIcon != null) {
                                    missingId = R.id.push_disabled_icon
                                    val disabledIcon = ViewBindings.findChildViewById<TextView>(view, R.id.push_disabled_icon)
                                    if (disabledIcon != null) {
                                        // The root is cast to ConstraintLayout, so a layout with a
                                        // different root type fails with a ClassCastException.
                                        val binding = PushHeaderBinding(
                                            view as ConstraintLayout, title, toggleButton, description, learnMore, enabledIcon, disabledIcon
                                        )

                                        return PushHeaderHolder(binding)
                                    }
                                }
                            }
                        }
                    }
                }
                // missingId here is the header child whose lookup returned null.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }

            else -> {
                // Any view type other than 0 to 2 gets the organization row layout.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_organization, parent, false)
                var missingId = R.id.organization_all_label
                val allLabel = ViewBindings.findChildViewById<TextView>(view, R.id.organization_all_label)
                if (allLabel != null) {
                    missingId = R.id.organization_by_tag_label
                    val byTagLabel = ViewBindings.findChildViewById<TextView>(view, R.id.organization_by_tag_label)
                    if (byTagLabel != null) {
                        missingId = R.id.organization_button
                        val organizationButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.organization_button)
                        if (organizationButton != null) {
                            missingId = R.id.organization_name
                            val nameText = ViewBindings.findChildViewById<TextView>(view, R.id.organization_name)
                            if (nameText != null) {
                                missingId = R.id.organization_none_label
                                val noneLabel = ViewBindings.findChildViewById<TextView>(view, R.id.organization_none_label)
                                if (noneLabel != null) {
                                    missingId = R.id.organization_selection_button
                                    val selectionButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.organization_selection_button)
                                    if (selectionButton != null) {
                                        val binding = OrganizationItemBinding(
                                            view as ConstraintLayout, allLabel, byTagLabel, organizationButton, nameText, noneLabel, selectionButton
                                        )

                                        return OrganizationHolder(binding)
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

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Strings are read from the row's own context, so they follow that context's
        // configuration.
        val resources = holder.itemView.context.resources

        // Each branch binds only when the holder has the matching class and, for headers, a
        // non-null binding. Otherwise the row is left as it was.
        when (item) {
            is OrganizationListItem.NewsPushHeader -> {
                if (holder is PushHeaderHolder) {
                    holder.binding?.also { binding ->
                        binding.apply {
                            title.text = resources.getString(R.string.push_news_title)
                            description.text = resources.getString(R.string.push_news_description)
                        }

                        // With shouldToggle false, bindToggle only draws the stored enabled state,
                        // and its return value is not needed.
                        bindToggle(holder, false, item.enabled)

                        // A new listener replaces the old one on each bind. It holds this adapter,
                        // the current item and the holder.
                        binding.toggleButton.setOnClickListener(
                            ActionClickListener(this, item, holder, 4)
                        )
                    }
                }
            }
            is OrganizationListItem.OfficialPushHeader -> {
                if (holder is PushHeaderHolder) {
                    holder.binding?.also { binding ->
                        binding.apply {
                            title.text = resources.getString(R.string.push_official_title)
                            description.text = resources.getString(R.string.push_official_description)
                            learnMore.text = resources.getString(R.string.push_official_learn_more)
                        }

                        bindToggle(holder, false, item.enabled)

                        binding.toggleButton.setOnClickListener(
                            ActionClickListener(this, item, holder, 5)
                        )
                    }
                }
            }
            is OrganizationListItem.CollectivePushHeader -> {
                if (holder is PushHeaderHolder) {
                    holder.binding?.also { binding ->
                        binding.apply {
                            title.text = resources.getString(R.string.push_collective_title)
                            description.text = resources.getString(R.string.push_collective_description)
                            learnMore.text = resources.getString(R.string.push_collective_learn_more)
                        }

                        bindToggle(holder, false, item.enabled)

                        binding.toggleButton.setOnClickListener(
                            ActionClickListener(this, item, holder, 6)
                        )
                    }
                }
            }
            is OrganizationListItem.OrganizationItem -> {
                if (holder is OrganizationHolder) {
                    // Fresh handlers are made on each bind: selector 0 routes to
                    // organizationEvents and selector 1 routes to selectionEvents.
                    val onOrganizationClicked = OrganizationClickHandler(this, 0)
                    val onSelectionClicked = OrganizationClickHandler(this, 1)
                    val binding = holder.binding

                    // The organization button reports the clicked row through
                    // onOrganizationClicked.
                    binding.organizationButton.setOnClickListener(
                        ItemClickListener(onOrganizationClicked, 9, item)
                    )
                    binding.nameText.text = item.organization.name

                    val selectionButton = binding.selectionButton
                    // The selection button reports through onSelectionClicked.
                    selectionButton.setOnClickListener(
                        ItemClickListener(onSelectionClicked, 10, item)
                    )

                    // Selection icon, then the visibility of the "all", "by tag" and "none" labels.
                    val (drawableId, allVisibility, byTagVisibility, noneVisibility) =
                        when (item.organization.selection) {
                            // Destructuring a List uses its component1 to component4. The when
                            // needs no else, so these three cases are every OrganizationSelection
                            // value. For BY_TAG, the button shows the by-tag icon and only the
                            // by-tag label is visible.
                            OrganizationSelection.ALL -> listOf(R.drawable.ic_selection_all, View.VISIBLE, View.GONE, View.GONE)
                            OrganizationSelection.BY_TAG -> listOf(R.drawable.ic_selection_by_tag, View.GONE, View.VISIBLE, View.GONE)
                            OrganizationSelection.NONE -> listOf(R.drawable.ic_selection_none, View.GONE, View.GONE, View.VISIBLE)
                        }

                    // A null theme means the drawable is resolved without theme attributes.
                    selectionButton.setImageDrawable(binding.root.resources.getDrawable(drawableId, null))
                    // All three labels are set on every bind, so a recycled row never keeps the
                    // labels of an earlier organization.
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
            // For example, shouldToggle true with currentState true gives false. That draws the
            // none icon, hides enabledIcon and shows disabledIcon.
            val willBeEnabled = if (shouldToggle) !currentState else currentState

            (holder as? PushHeaderHolder)?.binding?.apply {
                // The switch reuses the all and none selection icons for its on and off states.
                toggleButton.setImageResource(
                    if (willBeEnabled) R.drawable.ic_selection_all
                    else R.drawable.ic_selection_none
                )
                enabledIcon.visibility = if (willBeEnabled) View.VISIBLE else View.GONE
                disabledIcon.visibility = if (willBeEnabled) View.GONE else View.VISIBLE
            }

            return willBeEnabled
        }
    }
}
