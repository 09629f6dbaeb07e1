// Library code that R8 merged into ProviderLambda in the first commit, moved here verbatim. It serves
// only library internals (the SQLite open helper factory: a no-backup database path and write-ahead logging) that no code of the app creates or reaches,
// calls their private members and cannot compile; this file stays out of the build
// (build/app/pending-sources.txt).

// ProviderLambda, lines 3-3 as first committed
import android.database.sqlite.SQLiteOpenHelper

// ProviderLambda, lines 5-5 as first committed
import java.io.File

// ProviderLambda, lines 8-10 as first committed
import sqlite.DatabaseHelperConfig
import sqlite.DatabaseOpenHelper
import sqlite.DatabaseReference

// ProviderLambda, lines 27-58 as first committed
            3 -> {
                // Casts the held member, so anything other than a DatabaseHelperConfig throws
                // ClassCastException in this branch.
                val config = member as DatabaseHelperConfig
                // name may be null, and a null name always takes the second branch, whatever
                // useNoBackupDirectory says.
                val name = config.name
                val context = config.context
                // Declared without a value and assigned in both branches, so the compiler checks
                // that every path sets it exactly once.
                val helper: SQLiteOpenHelper
                // Only a named database with useNoBackupDirectory set is placed under
                // noBackupFilesDir. For example, the name "app.db" becomes the absolute path of
                // noBackupFilesDir/app.db.
                if (name != null && config.useNoBackupDirectory) {
                    // Files under noBackupFilesDir are left out of Android's automatic backup.
                    val noBackupFilesDir = context.noBackupFilesDir
                    // This absolute path replaces the bare name as the second constructor
                    // argument.
                    val absolutePath = File(noBackupFilesDir, config.name).absolutePath
                    // Each helper gets its own new DatabaseReference; the callback and
                    // allowDataLossOnRecovery pass through unchanged.
                    helper = DatabaseOpenHelper(
                        context,
                        absolutePath,
                        DatabaseReference(),
                        config.callback,
                        config.allowDataLossOnRecovery,
                    )
                } else {
                    // Here the name goes through unchanged, so DatabaseOpenHelper decides how a
                    // null or relative name is resolved.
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
                // The configured helper is the value of this when branch.
                helper
            }
