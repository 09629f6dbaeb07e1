/*
 * Bundles three no-argument function bodies behind one Function0, and the fixed kind picks which
 * one runs. Kind 0 cleans a handshake's peer certificates for the connection's host. Kind 1 marks
 * each in-progress navigator transition complete. Any other kind cleans a given chain for a host
 * string. The fields target, source and extra change meaning with kind, so they must hold the
 * matching types or invoke throws ClassCastException.
 */
package app.lambda

import androidx.fragment.app.F_2
import app.navigation.BackStackEntry
import app.navigation.FragmentNavigatorState
import app.navigation.FragmentNavigatorViewModel
import app.security.CertificateCleaner
import app.security.Connection
import app.security.Handshake
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import kotlin.jvm.internal.Lambda

/** Several function bodies in one class; [kind] picks the one that runs. */
class MultiLambda private constructor(
    val kind: Int,
    val target: Any?,
    val source: Any?,
    val extra: Any?,
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Always builds kind 1, with the state as target, the view model as source and the fragment as
     * extra; entry is not stored.
     */
    constructor(
        entry: BackStackEntry?,
        state: FragmentNavigatorState?,
        viewModel: FragmentNavigatorViewModel?,
        fragment: F_2?,
    ) : this(1, state, viewModel, fragment)

    /**
     * Arguments come in a different order from the primary constructor: the cleaner becomes target
     * and kind is passed last.
     */
    constructor(
        cleaner: CertificateCleaner?,
        source: Any?,
        extra: Any?,
        kind: Int,
    ) : this(kind, cleaner, source, extra)

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val cleaner = target as CertificateCleaner
                // chainCleaner is asserted non-null here, so a missing cleaner throws, unlike the
                // else branch.
                cleaner.chainCleaner!!.clean(
                    (extra as Connection).address.host,
                    (source as Handshake).peerCertificates()
                )
            }

            1 -> {
                val state = target as app.navigation.FragmentNavigatorState
                (state.transitionsInProgress.flow as app.flow.BackStackFlow).value().forEach { entry ->
                    if (app.navigation.FragmentNavigatorViewModel.isLoggingEnabled()) {
                        android.util.Log.v(
                            "FragmentNavigator",
                            "Marking transition complete for entry $entry due to fragment $extra viewmodel being cleared",
                        )
                    }
                    // Runs once per entry in the flow's current value, and logs first only when
                    // logging is enabled.
                    state.markTransitionComplete(entry)
                }
                kotlin.Unit
            }

            else -> {
                val cleaner = target as CertificateCleaner
                val chain = source as List<Certificate>
                // Without a chain cleaner the input chain is returned unchanged, but each element
                // must still cast to X509Certificate.
                val cleaned = cleaner.chainCleaner?.clean(extra as String, chain) ?: chain
                cleaned.map { it as X509Certificate }
            }
        }
    }
}
