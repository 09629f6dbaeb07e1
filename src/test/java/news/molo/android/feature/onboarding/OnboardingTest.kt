/*
 * Builds the onboarding activity directly and clicks its next button through every page, then once
 * more. The page count comes from the pager's adapter, so the test holds for any number of pages
 * above one.
 */
package news.molo.android.feature.onboarding

import android.os.Looper
import android.widget.Button
import androidx.viewpager2.widget.ViewPager2
import news.molo.android.R
import news.molo.android.feature.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** On the first start the onboarding pages follow each other; past the last one the main screen opens, and onboarding is skipped from then on. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {

    @Test
    fun nextThroughThePagesOpensTheMainScreen() {
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager2>(R.id.onboarding_view_pager)
        val next = activity.findViewById<Button>(R.id.onboarding_next_button)
        val pages = pager.adapter!!.itemCount
        assertTrue(pages > 1)
        // With three pages, two clicks reach index 2, the last page, and no activity may have
        // started yet.
        repeat(pages - 1) { next.performClick() }
        // Idling the main looper lets the pager settle before its current item is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(pages - 1, pager.currentItem)
        assertEquals(null, shadowOf(activity).nextStartedActivity)

        next.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
        // The flag is read from the same preferences file the app writes. Its default of false
        // makes a missing entry fail.
        assertTrue(activity.getSharedPreferences("news.molo.android_shared_prefs", 0).getBoolean("news.molo.android.onboarding.skip", false))
    }
}
