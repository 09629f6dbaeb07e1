package hilt

import android.app.Activity

/**
 * An activity's component manager: builds the activity component once, on the activity-retained
 * component kept for the activity (Hilt's ActivityComponentManager).
 */
open class ActivityComponentManager(activity: Activity) :
    dagger.hilt.android.internal.managers.ActivityComponentManager(activity) {

    /** The activity component, built on the first call. */
    fun getComponent(): Any = generatedComponent()
}
