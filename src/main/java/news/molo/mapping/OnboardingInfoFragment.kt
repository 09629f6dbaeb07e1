package news.molo.mapping

import androidx.fragment.app.Fragment
import news.molo.android.R

/** Second onboarding page: what the app offers. */
class OnboardingInfoFragment : Fragment(R.layout.onboarding_page_info)
