package info

import androidx.lifecycle.ViewModelStoreOwner
import eventlist.EventFragment
import kotlin.jvm.internal.Lambda
import kotlin.time.AbstractLongTimeSource
import androidx.navigation.NavInflater
import androidx.navigation.NavController
import news.molo.android.feature.info.InfoFragment
import news.molo.android.feature.media.BigImageFragment
import news.molo.android.feature.molos.NewsFeedFragment
import news.molo.android.feature.molos.archive.NewsArchiveFragment
import news.molo.android.feature.molos.detail.DetailedArticleFragment
import news.molo.android.feature.profile.ProfileFragment
import news.molo.android.feature.settings.organization.OrganizationSelectionFragment
import app.posting.FragmentArgumentsProvider
import organization.selection.OrganizationSummaryFragment
import app.tags.ui.TagsFragment

// Producer whose result is chosen by kind: fragments and their view model store owners,
// navigation helpers and a few small actions.
class SwitchedProvider(
    val instance: Any,
    val kind: Int
) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * Every listed kind returns from its branch. Any other kind (the library-only ones moved to
     * SwitchedProviderLibraryCode.kt among them) reaches the final EventFragment cast.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val fragment = this.instance as InfoFragment
                return fragment
            }

            // Chained kinds (1, 6, 10, 13, 17, 20, 23, 25, 27) need the inner provider to return a
            // ViewModelStoreOwner, or the cast fails.
            1 -> {
                val fragment1 = this.instance as SwitchedProvider
                return fragment1.invoke() as ViewModelStoreOwner
            }

            2 -> {
                val controller = this.instance as NavController
                return NavInflater(controller.context, controller.navigatorProvider)
            }

            4 -> {
                val binding = this.instance as BigImageFragment
                // Arguments are required here. A fragment without them throws with its name
                // instead of yielding null.
                val bundle = run {
                    val fragment = binding
                    var bundle = fragment.arguments
                    if (bundle == null) {
                        throw IllegalStateException("Fragment $fragment has null arguments")
                    } else {
                        return@run bundle
                    }
                }
                return bundle
            }

            5 -> {
                val feedItems = this.instance as NewsFeedFragment
                return feedItems
            }

            6 -> {
                val fragment2 = this.instance as SwitchedProvider
                return fragment2.invoke() as ViewModelStoreOwner
            }

            9 -> {
                val fragment3 = this.instance as NewsArchiveFragment
                return fragment3
            }

            10 -> {
                val fragment4 = this.instance as SwitchedProvider
                return fragment4.invoke() as ViewModelStoreOwner
            }

            11 -> {
                val source = this.instance as AbstractLongTimeSource
                // Always 0, whatever the source.
                return 0L
            }

            12 -> {
                val fragment6 = this.instance as DetailedArticleFragment
                return fragment6
            }

            13 -> {
                val fragment7 = this.instance as SwitchedProvider
                return fragment7.invoke() as ViewModelStoreOwner
            }

            17 -> {
                val fragment9 = this.instance as SwitchedProvider
                return fragment9.invoke() as ViewModelStoreOwner
            }

            18 -> {
                val fragmentImpl = this.instance as FragmentArgumentsProvider
                return fragmentImpl.invoke() as ViewModelStoreOwner
            }

            19 -> {
                val fragment10 = this.instance as ProfileFragment
                return fragment10
            }

            20 -> {
                val fragment11 = this.instance as SwitchedProvider
                return fragment11.invoke() as ViewModelStoreOwner
            }

            22 -> {
                val fragment12 = this.instance as TagsFragment
                return fragment12
            }

            23 -> {
                val fragment13 = this.instance as SwitchedProvider
                return fragment13.invoke() as ViewModelStoreOwner
            }

            24 -> {
                val fragment14 = this.instance as OrganizationSelectionFragment
                return fragment14
            }

            25 -> {
                val fragment15 = this.instance as SwitchedProvider
                return fragment15.invoke() as ViewModelStoreOwner
            }

            26 -> {
                val summaryFragment = this.instance as OrganizationSummaryFragment
                return summaryFragment
            }

            27 -> {
                val fragment16 = this.instance as SwitchedProvider
                return fragment16.invoke() as ViewModelStoreOwner
            }
        }
        val fragment17 = this.instance as EventFragment
        return fragment17
    }
}
