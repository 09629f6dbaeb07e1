/*
 * Groups the onboarding screen's views as a ViewBinding whose root is the outer ConstraintLayout.
 * Every property is @JvmField, so Java code reads each one as a plain public field.
 */
package bindings

import android.widget.Button
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

/** View binding of activity_onboarding. */
class OnboardingBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val indicator: DotsIndicator,
    @JvmField val pager: ViewPager2,
    @JvmField val descriptionButton: ImageButton,
    @JvmField val nextButton: Button,
    @JvmField val topBar: ConstraintLayout
) : ViewBinding {
    /** [kind] tells the bound layouts apart; this binding serves activity_onboarding only. */
    constructor(
        root: ConstraintLayout,
        indicator: DotsIndicator,
        pager: ViewPager2,
        descriptionButton: ImageButton,
        nextButton: Button,
        topBar: ConstraintLayout,
        kind: Int
    ) : this(root, indicator, pager, descriptionButton, nextButton, topBar)

    override fun getRoot() = root
}
