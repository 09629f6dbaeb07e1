/*
 * Holds the main screen's views: the root, bottom navigation, toolbar, nav icon and title. bind
 * and inflate each look the children up by id from the root and pass them to the private
 * constructor, so every binding comes from one of them.
 */
package news.molo.android.feature

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import news.molo.android.R

/** View binding of res/layout/activity_main.xml. */
class MainBinding private constructor(
    @JvmField val rootLayout: ConstraintLayout,
    @JvmField val bottomNav: BottomNavigationView,
    @JvmField val navIcon: ImageView,
    @JvmField val titleView: TextView,
    @JvmField val toolbar: Toolbar
) : ViewBinding {

    override fun getRoot(): View = rootLayout

    /** The title text in the toolbar (the same view as [titleView]). */
    val title: TextView get() = titleView

    /**
     * bind and inflate repeat the same lookups, so a renamed or added view id must be changed in
     * both.
     */
    companion object {
        /** Binds the views of an activity_main layout that is already shown, from its root. */
        @JvmStatic
        fun bind(root: View): MainBinding = MainBinding(
            root as ConstraintLayout,
            root.findViewById(R.id.bottomNav),
            root.findViewById(R.id.navIcon),
            root.findViewById(R.id.titleView),
            root.findViewById(R.id.toolbar)
        )

        @JvmStatic
        fun inflate(inflater: LayoutInflater): MainBinding {
            // No parent is given and nothing is attached, so the caller must put the root on
            // screen itself; a root that is not a ConstraintLayout throws ClassCastException
            // below.
            val root = inflater.inflate(R.layout.activity_main, null, false)
            return MainBinding(
                root as ConstraintLayout,
                root.findViewById(R.id.bottomNav),
                root.findViewById(R.id.navIcon),
                root.findViewById(R.id.titleView),
                root.findViewById(R.id.toolbar)
            )
        }
    }
}
