/*
 * Click listener shared by the adapters. Kind picks which callback type and which payload type to
 * cast to, then passes the payload, or a value taken from it, to the callback. Adapters build one
 * for each bound row, so kind must match the callback and payload they supply, or the cast throws
 * ClassCastException when the row is tapped. In the shown adapters, MultiTypeAdapter uses kinds 0,
 * 4 and 8, and TagAdapter uses 13 and 14.
 */
package app.adapter

import android.view.View
import app.ui.observers.AreaSelectionHandler
import app.eventform.EventFormUpdater
import app.eventsui.EventsCallback
import info.InfoFragmentHandler
import items.ListItem
import news.molo.android.core.model.Area
import news.molo.android.core.model.Article
import news.molo.android.core.model.Event
import news.molo.android.core.model.EventDateRange
import news.molo.android.core.model.OrganizationListItem
import news.molo.android.core.model.OrganizationSummaryListItem
import news.molo.android.core.model.Posting
import news.molo.android.core.model.Tag
import app.newsfeed.NewsFeedObserver
import app.posting.PostingFragmentCallback

class ItemClickListener(
    val callback: Function1<*, *>,
    val kind: Int,
    val payload: Any,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> (callback as AreaSelectionHandler).invoke((payload as Area))
            1 -> (callback as NewsFeedObserver).invoke((payload as Article))
            2 -> (callback as NewsFeedObserver).invoke((payload as Article))
            3 -> (callback as (Event) -> Unit).invoke(payload as Event)
            4 -> (callback as EventFormUpdater).invoke(payload as EventDateRange)
            5 -> (callback as EventsCallback).invoke(payload as Event)
            6 -> (callback as EventsCallback).invoke(payload as Event)
            7 -> (callback as EventsCallback).invoke(payload as Event)
            8 -> (callback as InfoFragmentHandler).invoke((payload as ListItem))
            // Only the organization reaches the handler, not the list item that wraps it.
            9 -> (callback as OrganizationClickHandler).invoke(
                (payload as OrganizationListItem.OrganizationItem).organization
            )
            // Passes the organization paired with the result of nextSelection() on its current
            // selection; the item itself is not changed here.
            10 -> (callback as OrganizationClickHandler).invoke(
                Pair(
                    (payload as OrganizationListItem.OrganizationItem).organization,
                    (payload as OrganizationListItem.OrganizationItem)
                        .organization.selection
                        .nextSelection()
                )
            )
            // Sends the summary's type rather than the summary.
            11 -> (callback as OrganizationListCallback).invoke(
                (payload as OrganizationSummaryListItem.OrganizationSummaryItem).summary.type
            )
            12 -> (callback as PostingFragmentCallback).invoke(payload as Posting)
            // Kind 13 casts to a nullable-Tag function. Any other kind, such as TagAdapter's 14,
            // falls to the else branch and hands the Tag to a ScreenCallbackLambda.
            13 -> (callback as (Tag?) -> Unit).invoke(payload as Tag)
            else -> (callback as ScreenCallbackLambda).invoke(payload as Tag)
        }
    }
}
