/*
 * Reads the organizationId navigation argument out of a Bundle into a typed holder, and fails fast
 * when the key is absent.
 */
package news.molo.android.feature.source

import android.os.Bundle
import androidx.navigation.NavArgs

/** Navigation arguments of [DetailedOrganizationFragment]. */
class DetailedOrganizationArgs(val organizationId: Int) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DetailedOrganizationArgs {
            // The class loader is set before any read, so classes inside the bundle can be
            // resolved when it unparcels.
            bundle.classLoader = DetailedOrganizationArgs::class.java.classLoader
            // The explicit check matters because getInt returns 0 for an absent key, which would
            // pass as a real id.
            if (!bundle.containsKey("organizationId")) {
                throw IllegalArgumentException("Required argument \"organizationId\" is missing and does not have an android:defaultValue")
            }
            return DetailedOrganizationArgs(bundle.getInt("organizationId"))
        }
    }
}
