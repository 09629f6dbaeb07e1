/*
 * Reacts to the onboarding buttons according to kind, reading the pager and the root through the
 * activity's binding.
 */
package clicks

import android.content.Intent
import android.view.View
import app.prefs.SharedPrefs
import com.google.android.material.snackbar.Snackbar
import news.molo.android.R
import news.molo.android.feature.MainActivity
import news.molo.android.feature.onboarding.OnboardingActivity

/** kind 0 goes to the next page (the last page finishes onboarding), 1 shows the image description, 2 skips onboarding. */
class ItemClickLambda(
    private val activity: OnboardingActivity,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val pager = activity.binding.pager
        when (kind) {
            // With no adapter the count is taken as 0, so the click finishes onboarding. With 3
            // pages, a click on page 1 moves to page 2, and a click on page 2 finishes.
            0 -> if (pager.currentItem < (pager.adapter?.itemCount ?: 0) - 1) {
                pager.currentItem = pager.currentItem + 1
            } else {
                finishOnboarding()
            }
            1 -> Snackbar.make(activity.binding.root, R.string.onboarding_image_description, Snackbar.LENGTH_LONG).show()
            else -> finishOnboarding()
        }
    }

    /** Onboarding is skipped from now on. */
    private fun finishOnboarding() {
        SharedPrefs.read(activity).edit().putBoolean("news.molo.android.onboarding.skip", true).apply()
        activity.startActivity(Intent(activity, MainActivity::class.java))
        // finish() takes onboarding off the back stack, so Back from the main screen does not
        // return to it.
        activity.finish()
    }
}
