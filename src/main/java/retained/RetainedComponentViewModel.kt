/*
 * Keeps a Hilt retained component alive for as long as this view model, so it survives rotation
 * and is torn down with it.
 */
package retained

import androidx.lifecycle.ViewModel
import app.adapter.MultiRoleAdapter
import app.di.ActivityRetainedComponent
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl

/**
 * Keeps an activity's ActivityRetainedComponent across configuration changes, with the holder of
 * the activity's creation extras.
 */
class RetainedComponentViewModel(
    val component: ActivityRetainedComponent,
    val savedStateHolder: MultiRoleAdapter
) : ViewModel() {

    /**
     * Runs only when the owning store is cleared for good, not on rotation; the cast throws unless
     * the component's lifecycle is Hilt's RetainedLifecycleImpl.
     */
    override fun onCleared() {
        super.onCleared()
        (component.activityRetainedLifecycle as RetainedLifecycleImpl).dispatchOnCleared()
    }
}
