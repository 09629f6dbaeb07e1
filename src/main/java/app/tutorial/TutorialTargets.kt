package app.tutorial

import android.app.Activity
import android.view.View
import news.molo.android.R

/** Views the tutorials point at. */
object TutorialTargets {

    /** The bottom navigation of [activity]'s main screen, or null when it has none. */
    @JvmStatic
    fun targetHost(activity: Activity): View? = activity.findViewById(R.id.bottomNav)

    /** The news tab of the bottom navigation [host] (its item views carry their menu ids). */
    @JvmStatic
    fun targetView(host: View?): View? = host?.findViewById(R.id.main)
}
