package bindings

import android.widget.Button
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

/** View binding of activity_onboarding. */
class DatedItemBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val indicator: DotsIndicator,
    @JvmField val pager: ViewPager2,
    @JvmField val descriptionButton: ImageButton,
    @JvmField val nextButton: Button,
    @JvmField val topBar: ConstraintLayout
) : ViewBinding {
    override fun getRoot() = root
}
