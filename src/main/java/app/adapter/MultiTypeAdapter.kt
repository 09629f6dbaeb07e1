/*
 * RecyclerView ListAdapter that shows one of four row kinds, chosen by which public constructor
 * builds it: selectable area rows, area checkbox rows, event date ranges or info-menu entries. The
 * variant fixed at construction drives every later step. It decides the layout inflated in
 * onCreateViewHolder, the holder and callback casts in onBindViewHolder, and which private bind
 * extension wires the row's views and click listeners to the stored callback. viewType is ignored
 * and every item is cast to the variant's type, so a submitted list with other element types fails
 * with ClassCastException on bind.
 */
package app.adapter

import news.molo.android.R
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.observers.AreaSelectionHandler
import app.areas.AreaSelectionCallback
import databinding.AreaBinding
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.divider.MaterialDivider
import app.eventform.EventFormUpdater
import format.DateFormatUtil
import info.InfoFragmentHandler
import items.ListItem
import news.molo.android.core.model.Area
import news.molo.android.core.model.EventDateRange
import androidx.viewbinding.ViewBindings
import work.AreaCheckBinding
import work.DateRangeItemBinding

/**
 * Private so that variant, callback and diff callback always arrive as one of the four matching
 * combinations below.
 */
class MultiTypeAdapter private constructor(
    val variant: Int,
    val callback: Function1<*, *>,
    diffCallback: ItemDiffCallback<Any>
) : ListAdapter<Any, RecyclerView.ViewHolder>(diffCallback) {

    constructor(callback: AreaSelectionHandler) : this(
        0,
        callback,
        ItemDiffCallback(0)
    )

    /**
     * Checkbox rows also hold Area, so they reuse diff variant 0: match by id, then compare by
     * equality.
     */
    constructor(callback: AreaSelectionCallback) : this(
        1,
        callback,
        ItemDiffCallback(0)
    )

    constructor(callback: EventFormUpdater) : this(
        2,
        callback,
        ItemDiffCallback(2)
    )

    /**
     * Info-menu entries are ListItem and use diff variant 5: matched by titleRes, and counted as
     * changed unless they are the same instance.
     */
    constructor(callback: InfoFragmentHandler) : this(
        3,
        callback,
        ItemDiffCallback(5)
    )

    // missingId always holds the id of the view looked up last, for the error message
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each branch looks up the row's required children in order and returns a holder only when
        // all are found. The first missing child ends the chain and is reported by resource name
        // in a NullPointerException.
        when (variant) {
            0 -> {
                val view = LayoutInflater.from(
                    parent.context
                ).inflate(R.layout.item_area, parent, false)
                var missingId = R.id.area_icon
                val icon = ViewBindings.findChildViewById(view, R.id.area_icon) as ImageView?
                if (icon != null) {
                    missingId = R.id.divider
                    // The divider is only checked for presence; it is not passed into the binding.
                    if ((ViewBindings.findChildViewById(view, R.id.divider) as MaterialDivider?) != null) {
                        missingId = R.id.area_label
                        val label = ViewBindings.findChildViewById(view, R.id.area_label) as TextView?
                        if (label != null) {
                            // The inflated root is cast to ConstraintLayout, so the layout's top
                            // view must be one.
                            return AreaRowHolder(
                                AreaBinding(view as ConstraintLayout, icon, label)
                            )
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            1 -> {
                val view = LayoutInflater.from(
                    parent.context
                ).inflate(R.layout.item_area_check, parent, false)
                var missingId = R.id.area_check_box
                val checkBox = ViewBindings.findChildViewById(view, R.id.area_check_box) as MaterialCheckBox?
                if (checkBox != null) {
                    missingId = R.id.divider
                    if ((ViewBindings.findChildViewById(view, R.id.divider) as MaterialDivider?) != null) {
                        missingId = R.id.area_label
                        val label = ViewBindings.findChildViewById(view, R.id.area_label) as TextView?
                        if (label != null) {
                            return AreaCheckHolder(
                                AreaCheckBinding(view as ConstraintLayout, checkBox, label, 11)
                            )
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            2 -> {
                val view = LayoutInflater.from(
                    parent.context
                ).inflate(R.layout.item_date_range, parent, false)
                var missingId = R.id.date_range_delete_button
                val deleteButton = ViewBindings.findChildViewById(view, R.id.date_range_delete_button) as Button?
                if (deleteButton != null) {
                    missingId = R.id.date_range_start
                    val startLabel = ViewBindings.findChildViewById(view, R.id.date_range_start) as TextView?
                    if (startLabel != null) {
                        missingId = R.id.date_range_start_caption
                        // Both captions must exist but are not kept; only the button and the two
                        // date labels go into the binding.
                        if ((ViewBindings.findChildViewById(view, R.id.date_range_start_caption) as TextView?) != null) {
                            missingId = R.id.date_range_end
                            val endLabel = ViewBindings.findChildViewById(view, R.id.date_range_end) as TextView?
                            if (endLabel != null) {
                                missingId = R.id.date_range_end_caption
                                if ((ViewBindings.findChildViewById(view, R.id.date_range_end_caption) as TextView?) != null) {
                                    return DateRangeHolder(
                                        DateRangeItemBinding(view as ConstraintLayout, deleteButton, startLabel, endLabel)
                                    )
                                }
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            else -> {
                val view = LayoutInflater.from(
                    parent.context
                ).inflate(R.layout.item_info_menu, parent, false)
                var missingId = R.id.info_item_icon
                val icon = ViewBindings.findChildViewById(view, R.id.info_item_icon) as ImageView?
                if (icon != null) {
                    missingId = R.id.info_item_label
                    val label = ViewBindings.findChildViewById(view, R.id.info_item_label) as TextView?
                    if (label != null) {
                        // Info-menu rows reuse AreaBinding, filled with the info icon and label
                        // instead of the area ones.
                        return InfoMenuHolder(
                            AreaBinding(view as ConstraintLayout, icon, label)
                        )
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder and callback casts mirror the variant used when the holder was created.
        // Variants 0 and 3 both hold AreaBinding and reach different bind overloads because their
        // item and callback types differ.
        when (variant) {
            0 -> (holder as AreaRowHolder).binding
                .bind(
                    getItem(position) as Area,
                    callback as AreaSelectionHandler
                )
            1 -> (holder as AreaCheckHolder).binding
                .bind(
                    getItem(position) as Area,
                    callback as AreaSelectionCallback
                )
            2 -> (holder as DateRangeHolder).binding
                .bind(
                    getItem(position) as EventDateRange,
                    callback as EventFormUpdater
                )
            else -> (holder as InfoMenuHolder).binding
                .bind(
                    getItem(position) as ListItem,
                    callback as InfoFragmentHandler
                )
        }
    }

    /**
     * The checked state mirrors area.isSelected. Tapping either the box or the whole row calls the
     * callback with this area. Listeners are set on every bind, so a recycled holder never keeps a
     * previous row's area.
     */
    private fun AreaCheckBinding.bind(area: Area, callback: AreaSelectionCallback) {
        with(area) {
            label.text = name
            checkBox.apply {
                with(area) {
                    isChecked = isSelected
                }
                setOnClickListener(
                    AreaClickListener(
                        callback,
                        area,
                        0
                    )
                )
            }
            root.setOnClickListener(
                AreaClickListener(
                    callback,
                    area,
                    1
                )
            )
        }
    }

    private fun DateRangeItemBinding.bind(
        dateRange: EventDateRange, callback: EventFormUpdater) {
        with(dateRange) {
            // Both dates are formatted with DateFormatUtil.format for display.
            startLabel.text = DateFormatUtil.format(startDate)
            endLabel.text = DateFormatUtil.format(endDate)
        }

        // Kind 4 makes ItemClickListener pass this date range to the EventFormUpdater when delete
        // is tapped.
        deleteButton.setOnClickListener(ItemClickListener(callback, 4, dateRange))
    }

    /**
     * The icon marks selection: it is visible only while area.isSelected is true. A tap on the row
     * reaches the AreaSelectionHandler through ItemClickListener kind 0.
     */
    private fun AreaBinding.bind(area: Area, clickHandler: AreaSelectionHandler) {
        with(area) {
            label.text = name
            icon.isVisible = isSelected
        }

        root.setOnClickListener(ItemClickListener(clickHandler, 0, area))
    }

    /**
     * titleRes and iconRes are resource ids, resolved by setText and setImageResource. On tap,
     * kind 8 hands the whole ListItem to the InfoFragmentHandler.
     */
    private fun AreaBinding.bind(listItem: ListItem, clickHandler: InfoFragmentHandler) {
        with(listItem) {
            label.setText(titleRes)
            icon.setImageResource(iconRes)
        }

        root.setOnClickListener(ItemClickListener(clickHandler, 8, listItem))
    }
}
