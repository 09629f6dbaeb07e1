package news.molo.mapping

import androidx.fragment.app.Fragment
import news.molo.android.R

/** First onboarding page: the welcome text. */
class OnboardingWelcomeFragment : Fragment(R.layout.onboarding_page_welcome)
