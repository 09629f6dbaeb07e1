/*
 * Defines how to build a launch Intent from an untyped input and parse the returned Intent and
 * result code, with a synchronous result that defaults to null.
 */
package app.contract

import android.content.Context
import android.content.Intent
import app.adapter.MultiRoleAdapter

abstract class IntentResultContract {
    abstract fun createIntent(context: Context, input: Any?): Intent

    open fun getSynchronousResult(context: Context, input: Any?): MultiRoleAdapter? = null

    abstract fun parseResult(intent: Intent?, resultCode: Int): Any?
}
