/*
 * Handles taps on toggle buttons in list rows, and the integer kind given at construction picks
 * the behaviour. For kinds 0 to 3 the owner is a row holder: the handler flips the selected state
 * of that holder's bookmark button, then passes the row's item and the new state to the callback
 * as a pair. For any other kind the owner is an OrganizationSettingsAdapter, the item is a view
 * holder and the callback is a push header model. The value returned by bindToggle is then pushed
 * to that adapter's pushHeaderEvents, tagged with an organization type. Owner, callback and item
 * are stored as Any and cast for each kind, so a kind that does not match its arguments fails only
 * at click time, with a ClassCastException.
 */
package app.adapter

import android.view.View

import app.eventsui.EventsCallback
import app.newsfeed.NewsFeedObserver

import news.molo.android.core.model.Article
import news.molo.android.core.model.Event
import news.molo.android.core.model.OrganizationListItem
import news.molo.android.core.model.OrganizationType

import androidx.recyclerview.widget.RecyclerView

import kotlin.Pair

class ActionClickListener(
    private val owner: Any,
    private val callback: Any,
    private val item: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val h = owner as ArticleHolder
                val cb = callback as NewsFeedObserver
                val article = item as Article

                with(h.binding) {
                    // The current selection is read and flipped before the callback runs, so the
                    // row already shows the new state when the callback is called; for example, a
                    // selected button becomes unselected and the callback gets (article, false).
                    val newBookmarkState = !this.bookmarkButton.isSelected
                    this.bookmarkButton.isSelected = newBookmarkState
                    cb.invoke(Pair(article, newBookmarkState))
                }
            }

            1 -> {
                val h = owner as ArchivedArticleHolder
                // Kind 1 takes a plain function instead of a NewsFeedObserver; generic types are
                // erased, so the cast only checks for a one-argument function, and a wrong
                // parameter type fails only when the function is invoked.
                val cb = callback as (Pair<Article, Boolean>) -> Unit
                val article = item as Article

                with(h.binding) {
                    val newArchiveState = !this.bookmarkButton.isSelected
                    this.bookmarkButton.isSelected = newArchiveState
                    cb.invoke(Pair(article, newArchiveState))
                }
            }

            2 -> {
                val h = owner as EventDateItemHolder
                val cb = callback as (Pair<Event, Boolean>) -> Unit
                val event = item as Event
                with(h.binding) {
                    val newState = !this.bookmarkButton.isSelected
                    this.bookmarkButton.isSelected = newState
                    cb.invoke(Pair(event, newState))
                }
            }

            3 -> {
                // Kind 3 expects an EventCardHolder while kind 2 expects an EventDateItemHolder,
                // so the holder class passed in must match the kind chosen.
                val h = owner as EventCardHolder
                val cb = callback as EventsCallback
                val event = item as Event
                with(h.binding) {
                    val newState = !this.bookmarkButton.isSelected
                    this.bookmarkButton.isSelected = newState
                    cb.invoke(Pair(event, newState))
                }
            }

            4 -> {
                val adapter = owner as OrganizationSettingsAdapter
                // From kind 4 onward the item argument carries the view holder and the callback
                // argument carries the header model, so callers pass them in these swapped roles.
                val holder = item as RecyclerView.ViewHolder
                adapter.pushHeaderEvents.accept(
                    Pair(
                        OrganizationType.NEWS,
                        OrganizationSettingsAdapter.bindToggle(
                            holder,
                            true,
                            (callback as OrganizationListItem.NewsPushHeader).enabled
                        )
                    )
                )
            }

            5 -> {
                val adapter = owner as OrganizationSettingsAdapter
                val holder = item as RecyclerView.ViewHolder
                adapter.pushHeaderEvents.accept(
                    Pair(
                        OrganizationType.OFFICIAL,
                        OrganizationSettingsAdapter.bindToggle(
                            holder,
                            true,
                            (callback as OrganizationListItem.OfficialPushHeader).enabled
                        )
                    )
                )
            }

            else -> {
                // Every kind other than 0 to 5, including negative values, reaches this branch and
                // is treated as the collective push header, which has no named constant below.
                val adapter = owner as OrganizationSettingsAdapter
                val holder = item as RecyclerView.ViewHolder
                adapter.pushHeaderEvents.accept(
                    Pair(
                        OrganizationType.COLLECTIVE,
                        OrganizationSettingsAdapter.bindToggle(
                            holder,
                            true,
                            (callback as OrganizationListItem.CollectivePushHeader).enabled
                        )
                    )
                )
            }
        }
    }

    /**
     * Named values for the kind argument; the collective header is reached only through the else
     * branch, by any value not listed here.
     */
    companion object {
        const val BOOKMARK_ACTION: Int = 0
        const val ARCHIVE_ACTION: Int = 1

        const val BOOKMARK_EVENT_ACTION: Int = 2
        const val BOOKMARK_EVENT_DATE_ACTION: Int = 3

        const val NEWS_PUSH_PROPERTY_ACTION: Int = 4
        const val OFFICIAL_PUSH_PROPERTY_ACTION: Int = 5
    }
}
