/*
 * Walks through the app's start as a user would see it and prints a text tree of each screen. It
 * first stores the stub server's base URL and the onboarding flag in the shared prefs. It then
 * repeatedly builds the activity named by the current intent, drains the main looper, dumps the
 * view tree and takes the next activity that this one started. The loop ends when nothing more is
 * started, or when an intent has no explicit component and so names no class to build.
 */
package news.molo.android

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import news.molo.android.feature.onboarding.OnboardingActivity
import news.molo.stub.StubServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * "Starts the program": the backend stand-in on a free port, the app pointed at it, then the
 * launcher activity of the manifest, as a first start; it prints what is on screen, and the same
 * for each activity it opens. Not a test (surefire does not pick it up by name); run it with
 *   mvn -q -pl build/app test-compile exec:exec@run
 * -Donboarding.skip=true starts as a returning user, straight to the main screen.
 */
@RunWith(RobolectricTestRunner::class)
class MainLauncher {
    @Test
    fun run() {
        val server = StubServer.start(0)
        // The prefs are written before any activity is built. commit writes them synchronously, so
        // they are in place when the first setup runs.
        RuntimeEnvironment.getApplication().getSharedPreferences("news.molo.android_shared_prefs", 0).edit()
            .putString("news.molo.android.base_url", server.baseUrl())
            .putBoolean("news.molo.android.onboarding.skip", System.getProperty("onboarding.skip") == "true")
            .commit()
        // The walk always starts at OnboardingActivity. Each later intent is the one the previous
        // activity started.
        var intent: Intent? = Intent(RuntimeEnvironment.getApplication(), OnboardingActivity::class.java)
        while (intent != null) {
            // An implicit intent names no class to instantiate, so it is printed and the walk
            // stops.
            if (intent.component == null) {
                println("== it asks the system for: $intent")
                break
            }
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<AppCompatActivity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            // Draining the main looper runs posted work, so the dump shows the screen after its
            // startup tasks and any startActivity call is recorded before nextStartedActivity is
            // read.
            shadowOf(Looper.getMainLooper()).idle()
            println("== ${type.name}")
            dump(activity.window.decorView, 0)
            // This is null when the activity started nothing, which ends the loop.
            intent = shadowOf(activity).nextStartedActivity
        }
        server.stop()
    }

    /**
     * Prints one line per visible view, indented two spaces per level. For example, a TextView
     * with id title showing Hi at depth 2 prints as four spaces, then TextView #title "Hi". A view
     * that is not VISIBLE is skipped together with its whole subtree.
     */
    private fun dump(v: View, depth: Int) {
        if (v.visibility != View.VISIBLE) return
        val text = (v as? TextView)?.text?.let { " \"$it\"" } ?: ""
        // getResourceEntryName throws for an id with no resource entry, so the name part then
        // falls back to empty.
        val id = if (v.id != View.NO_ID) runCatching { " #" + v.resources.getResourceEntryName(v.id) }.getOrDefault("") else ""
        println("  ".repeat(depth) + v.javaClass.simpleName + id + text)
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }
}
