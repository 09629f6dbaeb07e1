/*
 * Zero-argument provider that reads its held instance again on each call, so nothing is cached
 * between calls. Some kinds return the instance as a fragment type, some call a wrapped producer
 * and recast its result, and a few build or read a value from the instance. Every branch casts, so
 * an instance of the wrong type throws ClassCastException.
 */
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
                // Kinds 0, 5, 9, 12, 19, 22, 24 and 26 return the instance itself, typed as a
                // specific fragment.
                return this.instance as InfoFragment
            }

            1 -> {
                // Wrapping kinds call the inner provider and recast its result. For example,
                // SwitchedProvider(SwitchedProvider(infoFragment, 0), 1) returns infoFragment as a
                // ViewModelStoreOwner, and the call fails if the inner result is not one.
                return (this.instance as SwitchedProvider).invoke() as ViewModelStoreOwner
            }

            2 -> {
                val controller = this.instance as NavController
                // Each call builds a new NavInflater from the controller's context and navigator
                // provider.
                return NavInflater(controller.context, controller.navigatorProvider)
            }

            4 -> {
                val fragment = this.instance as BigImageFragment
                // A fragment created without arguments makes this throw IllegalStateException
                // naming the fragment.
                return fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
            }

            5 -> {
                return this.instance as NewsFeedFragment
            }

            6 -> {
                return (this.instance as SwitchedProvider).invoke() as ViewModelStoreOwner
            }

            9 -> {
                return this.instance as NewsArchiveFragment
            }

            10 -> {
                return (this.instance as SwitchedProvider).invoke() as ViewModelStoreOwner
            }

            11 -> {
                val source = this.instance as AbstractLongTimeSource
                // Returns the constant 0L, but the instance must still be an
                // AbstractLongTimeSource or the cast throws.
                return 0L
            }

            12 -> {
                return this.instance as DetailedArticleFragment
            }

            13 -> {
                return (this.instance as SwitchedProvider).invoke() as ViewModelStoreOwner
            }

            17 -> {
                return (this.instance as SwitchedProvider).invoke() as ViewModelStoreOwner
            }

            18 -> {
                // Same recast as the wrapping kinds, except that the inner producer is a
                // FragmentArgumentsProvider.
                return (this.instance as FragmentArgumentsProvider).invoke() as ViewModelStoreOwner
            }

            19 -> {
                return this.instance as ProfileFragment
            }

            20 -> {
                return (this.instance as SwitchedProvider).invoke() as ViewModelStoreOwner
            }

            22 -> {
                return this.instance as TagsFragment
            }

            23 -> {
                return (this.instance as SwitchedProvider).invoke() as ViewModelStoreOwner
            }

            24 -> {
                return this.instance as OrganizationSelectionFragment
            }

            25 -> {
                return (this.instance as SwitchedProvider).invoke() as ViewModelStoreOwner
            }

            26 -> {
                return this.instance as OrganizationSummaryFragment
            }

            27 -> {
                return (this.instance as SwitchedProvider).invoke() as ViewModelStoreOwner
            }
        }
        return this.instance as EventFragment
    }
}
