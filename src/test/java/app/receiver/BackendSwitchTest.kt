/*
 * Exercises the hidden backend switch. Five clicks on the toolbar icon open a dialog, where a code
 * is entered and confirmed. The base URL stored in shared preferences must then become the dev
 * backend's URL.
 */
package app.receiver

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.network.idleUntil
import app.network.startMainActivity
import news.molo.android.R
import news.molo.android.core.model.ProductionMode
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Five taps on the toolbar icon open the backend switch; the developer code points the app at the dev backend. */
@RunWith(RobolectricTestRunner::class)
class BackendSwitchTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun developerCodeSwitchesToDev() {
        val main = startMainActivity(server.baseUrl(), loggedIn = false)
        // Five clicks in a row; the dialog is then fetched as the latest one Robolectric recorded.
        repeat(5) { main.findViewById<View>(R.id.navIcon).performClick() }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // This code must be accepted as the developer code.
        dialog.findViewById<EditText>(R.id.tune_code)!!.setText("!u6L13")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val prefs = main.getSharedPreferences("news.molo.android_shared_prefs", 0)
        // The wait's result is ignored; if the 2 seconds run out, assertEquals below reports the
        // URL actually stored.
        idleUntil(2_000) { prefs.getString("news.molo.android.base_url", null) == ProductionMode.DEV.url }
        assertEquals(ProductionMode.DEV.url, prefs.getString("news.molo.android.base_url", null))
    }
}
