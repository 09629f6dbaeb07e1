package app.adapter2

import android.app.Application
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.fragment.NavHostFragment as NavControllerFinder
import app.article.detail.ArticleDetailViewModel
import app.coroutine.sync.ConcurrencyLimiter
import app.prefs.SharedPrefs
import com.bumptech.glide.load.model.ModelCache
import com.google.gson.JsonIOException as JsonIoException
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator as InstanceAllocator
import com.google.gson.internal.reflect.ReflectionHelper
import com.jakewharton.rxrelay3.Relay as SelectionTracker
import io.reactivex.rxjava3.functions.Consumer as ValueConsumer
import java.io.Serializable
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.ArrayDeque
import news.molo.android.R
import news.molo.android.core.model.Article
import news.molo.android.core.model.Organization
import news.molo.android.core.model.OrganizationSelection
import news.molo.android.core.model.OrganizationType
import news.molo.android.feature.settings.organization.OrganizationSelectionFragment
import organization.selection.OrganizationSummaryFragment

/**
 * Multi-purpose implementation whose behaviour is selected by [kind] and which works on [delegate].
 */
class MultiRoleAdapter : ObjectConstructor<Any?>, ValueConsumer<Any> {
    @JvmField
    val kind: Int

    @JvmField
    var delegate: Any?

	constructor(delegate: Any?, kind: Int) {
		this.kind = kind
		this.delegate = delegate
	}

	constructor(kind: Int) : this(when (kind) {
		// Kind 13 wraps a new adapter of kind 11.
		13 -> MultiRoleAdapter(11)
		24 -> {
			ArrayDeque<Any>(0)
		}
		// Kind 26 starts with no delegate.
		26 -> null
		else -> ModelCache<Any, Any>(500L)
	}
	, kind)

	constructor(z: Boolean) : this(null, 22){
		// The delegate is set after construction because the limiter needs this instance.
		this.delegate = ConcurrencyLimiter(this, z)
	}

    override fun accept(o: Any) {
        // The type of o must match kind or the cast throws. Every kind not listed falls to the
        // navigation branch.
        when (kind) {
            4 -> (delegate as SelectionTracker<Any>).accept(o)
            // apply() writes in the background, so the value may not be on disk yet when this
            // returns.
            14 -> SharedPrefs.read(delegate as Application).edit().putString("news.molo.android.terms_url", o as String)
                .apply()
            20 -> (delegate as ArticleDetailViewModel).readSubject.accept(o as Article)
            28 -> (o as Pair<Organization, OrganizationSelection>)
                .let { (organization, selection) ->
                    with(delegate as OrganizationSelectionFragment) {
                        val model = viewModel
                        val newOrganization = organization.copy(selection = selection)
                        // Only these three types update the summary list. Other types are ignored.
                        when (newOrganization.type) {
                            OrganizationType.NEWS,
                            OrganizationType.OFFICIAL,
                            OrganizationType.COLLECTIVE -> {
                                val summarySubject = model.organizationsSubject
                                // A missing subject value starts from an empty list.
                                val organizations = (summarySubject.getValue() as List<Organization>?)
                                    ?.toMutableList() ?: ArrayList()
                                val index = organizations.indexOfFirst { it.id == newOrganization.id }
                                // When the id is not in the list, the list is republished
                                // unchanged.
                                if (index >= 0) {
                                    organizations[index] = newOrganization
                                }
                                summarySubject.onNext(organizations)
                            }
                            else -> {}
                        }
                    }
                }
            else -> (o as OrganizationType).let { type ->
                with(NavControllerFinder.findNavController(delegate as OrganizationSummaryFragment)) {
                    val bundle = Bundle()
                    // If OrganizationType is neither Parcelable nor Serializable, the bundle is
                    // sent without "type".
                    if (Parcelable::class.java.isAssignableFrom(OrganizationType::class.java)) {
                        bundle.putParcelable("type", type as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(OrganizationType::class.java)) {
                        bundle.putSerializable("type", type)
                    }
                    navigate(
                        R.id.summaryListFragment,
                        bundle,
                        null
                    )
                }
            }
        }
    }

    override fun construct(): Any? = when (kind) {
        // Kind 1 allocates without running any constructor.
        1 -> (delegate as Class<*>).let { untypedType ->
            try {
                InstanceAllocator.INSTANCE.newInstance(untypedType)
            } catch (e: Exception) {
                throw RuntimeException(
                    ("Unable to create instance of $untypedType. Registering an" +
                            " InstanceCreator or a TypeAdapter for this type, or adding a no-args" +
                            " constructor may fix this problem."), e
                )
            }
        }
        // Kind 2 always throws, with delegate as the message.
        2 -> throw JsonIoException(delegate as String)
        else -> (delegate as Constructor<*>).let { constructor ->
            try {
                constructor.newInstance(*arrayOfNulls<Any>(0))
            } catch (e: InstantiationException) {
                throw RuntimeException("Failed to invoke constructor '${ReflectionHelper.constructorToString(constructor)}' with no args", e)
            } catch (e: InvocationTargetException) {
                // Reports the constructor's own exception rather than the reflective wrapper.
                throw RuntimeException("Failed to invoke constructor '${ReflectionHelper.constructorToString(constructor)}' with no args", e.cause)
            } catch (e: IllegalAccessException) {
                throw RuntimeException(
                    "Unexpected IllegalAccessException occurred (Gson 2.10). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                    e
                )
            }
        }
    }
}
