/*
 * Ties injection of OnboardingActivity to the moment its context becomes available.
 */
package listeners

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import app.di.entry.OnboardingActivityInjector
import news.molo.android.feature.onboarding.OnboardingActivity

/** Injects the activity once its context is available (OnboardingActivity has no injected members). */
class ContextAvailableAction(
    private val activity: OnboardingActivity,
    private val kind: Int
) : OnContextAvailableListener {
    override fun onContextAvailable(context: Context) {
        // The flag keeps injection from running more than once on the same activity.
        if (!activity.injected) {
            activity.injected = true
            activity.generatedComponent() as OnboardingActivityInjector
        }
    }
}
