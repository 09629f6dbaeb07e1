package eventlist

import android.database.sqlite.SQLiteOpenHelper
import androidx.fragment.app.Fragment
import java.io.File
import javax.net.ssl.SSLPeerUnverifiedException
import news.molo.android.feature.web.WebViewBottomSheet
import sqlite.DatabaseHelperConfig
import sqlite.DatabaseOpenHelper
import sqlite.DatabaseReference

/** Zero-argument function whose result is chosen by [mode]. */
class ProviderLambda(val member: Any?, val mode: Int) : () -> Any? {

    /**
     * A plain function gets mode 8, which falls through to the else branch.
     */
    constructor(member: () -> Any?) : this(member, 8)

    override fun invoke(): Any? {
        return when (mode) {
            0 -> (member as Function0<*>).invoke()
            // Modes 1, 4 and 7 return member unchanged.
            1 -> member
            // Modes 2 and 5 delegate to another ProviderLambda.
            2 -> (member as ProviderLambda).invoke()
            3 -> {
                val config = member as DatabaseHelperConfig
                val name = config.name
                val context = config.context
                val helper: SQLiteOpenHelper
                // Only a named database with useNoBackupDirectory set is placed under
                // noBackupFilesDir. For example, the name "app.db" becomes the absolute path of
                // noBackupFilesDir/app.db.
                if (name != null && config.useNoBackupDirectory) {
                    val noBackupFilesDir = context.noBackupFilesDir
                    val absolutePath = File(noBackupFilesDir, config.name).absolutePath
                    helper = DatabaseOpenHelper(
                        context,
                        absolutePath,
                        DatabaseReference(),
                        config.callback,
                        config.allowDataLossOnRecovery,
                    )
                } else {
                    helper = DatabaseOpenHelper(
                        context,
                        config.name,
                        DatabaseReference(),
                        config.callback,
                        config.allowDataLossOnRecovery,
                    )
                }
                // Logging mode is set before the helper is returned, so it applies from the first
                // open.
                helper.setWriteAheadLoggingEnabled(config.writeAheadLoggingEnabled)
                helper
            }
            4 -> member
            5 -> (member as ProviderLambda).invoke()
            6 -> {
                val fragment: Fragment = member as WebViewBottomSheet
                val arguments = fragment.arguments
                // Missing arguments fail fast here instead of returning null.
                if (arguments == null) {
                    throw IllegalStateException("Fragment $fragment has null arguments")
                }
                arguments
            }
            7 -> member
            else -> {
                // Peer verification failures yield an empty list instead of failing
                try {
                    (member as Function0<*>).invoke()
                } catch (e: SSLPeerUnverifiedException) {
                    emptyList<Any?>()
                }
            }
        }
    }
}
