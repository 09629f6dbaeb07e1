/*
 * Packs many no-argument provider bodies into one Function0, where index picks the branch that
 * interprets the single field. Index 0 lists a handshake's peer certificates. Index 1 pings an
 * HTTP/2 connection and passes an IOException to the connection's fail method. Index 4 allocates
 * an empty slot array. Many indices only cast field to a fragment, dialog or holder. Many others
 * invoke a nested ProviderLambda held in field and cast its result, so one provider can wrap
 * another.
 */
package app.lambda

import androidx.lifecycle.d0_2
import app.flow.FlowItem
import app.flow.FlowSlot
import java.security.cert.X509Certificate
import kotlin.jvm.internal.Lambda

/** Several provider bodies in one class; [index] picks the one that runs. */
class ProviderLambda(
    val field: Any?,
    val index: Int,
) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * Picks the branch on each call, because index is fixed at construction.
     */
    override fun invoke(): Any? {
        return when (index) {
            0 -> {
                // The handshake is asserted non-null, and each certificate is cast, so a non-X509
                // entry throws ClassCastException.
                val peerCertificates = (field as HandshakeHolder).handshake!!.peerCertificates()
                peerCertificates.map { cert -> cert as X509Certificate }
            }

            1 -> {
                val connection = field as net.lorralin.Http2Connection
                // Only IOException is caught. It goes to fail instead of propagating, and the
                // branch still returns Unit.
                try {
                    connection.writer.ping(
                        2,
                        0,
                        false
                    )
                }catch (e: java.io.IOException) {
                    connection.fail(e)
                }
                Unit
            }

            2 -> field as news.molo.android.feature.area.AreaSelectionFragment
            // The inner provider is invoked again on every call, and its result is not cached.
            3 -> (field as ProviderLambda).invoke() as d0_2
            // Length matches the item count and every slot starts null, so 3 items give [null,
            // null, null].
            4 -> arrayOfNulls<FlowSlot>((field as Array<FlowItem>).size)
            5 -> field as app.ui.ObservableHolder
            6 -> (field as ProviderLambda).invoke() as d0_2
            7 -> field as news.molo.android.feature.auth.login.LoginBottomSheet
            8 -> (field as ProviderLambda).invoke() as d0_2
            9 -> field as app.registration.ProfileSetupFragment
            10 -> (field as ProviderLambda).invoke() as d0_2
            11 -> field as passwordreset.ChangePasswordFragment
            12 -> (field as ProviderLambda).invoke() as d0_2
            13 -> field as app.settings.SettingsFragment
            14 -> (field as ProviderLambda).invoke() as d0_2
            15 -> field as app.events.BookmarkedEventsFragment
            16 -> (field as ProviderLambda).invoke() as d0_2
            17 -> field as bookmarks.BookmarkedArticlesFragment
            18 -> (field as ProviderLambda).invoke() as d0_2
            19 -> field as app.areas.MultiAreaSelectionFragment
            20 -> (field as ProviderLambda).invoke() as d0_2
            21 -> field as app.eventform.PostingDialog
            22 -> (field as ProviderLambda).invoke() as d0_2
            // Unlike the cast-only branches, field is passed to a function here and that
            // function's result is returned.
            23 -> androidx.lifecycle.S_2.f(field as d0_2)
            24 -> field as app.article.edit.PostingFormDialog
            25 -> (field as ProviderLambda).invoke() as d0_2
            26 -> field as news.molo.android.feature.event.EventsFragment
            27 -> (field as ProviderLambda).invoke() as d0_2
            // Index 28 is the last explicit case. Any other value, including negatives, falls to
            // the else branch below and expects field to be a ProviderLambda.
            28 -> field as news.molo.android.feature.event.detail.DetailedEventFragment
            else -> (field as ProviderLambda).invoke() as d0_2
        }
    }
}
