/*
 * Holds the organization detail views in lateinit fields, each of which must be assigned before it
 * is read, since an earlier read throws UninitializedPropertyAccessException. It has no root view
 * and does not implement ViewBinding.
 */
package app.binding

import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout

/** Views of the organization detail screen. */
class DetailedOrganizationBinding {
    lateinit var tabLayout: TabLayout
    lateinit var actionButton: ImageButton
    lateinit var logoView: ImageView
    lateinit var titleView: TextView
    lateinit var subtitleView: TextView
    lateinit var descriptionView: TextView
    lateinit var viewPager: ViewPager2
    lateinit var toolbar: MaterialToolbar
}
