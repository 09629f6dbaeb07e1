/*
 * Runs on each page change and reads the activity's binding afresh every time, rather than keeping
 * a view reference.
 */
package pager

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import news.molo.android.R
import news.molo.android.feature.onboarding.OnboardingActivity

/** Shows the image description button on the first page only and labels the next button of the last page. */
class OnboardingPageCallback(
    private val activity: OnboardingActivity,
    private val kind: Int
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val binding = activity.binding
        binding.descriptionButton.visibility = if (position == OnboardingActivity.initialPage) View.VISIBLE else View.GONE
        // With 3 pages, position 2 is last and gets onboarding_start. With no adapter the count is
        // 0, so last compares against -1 and is never true.
        val last = position == (binding.pager.adapter?.itemCount ?: 0) - 1
        binding.nextButton.setText(if (last) R.string.onboarding_start else R.string.onboarding_next)
    }
}
