package delegates

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

/** A fragment property holding its own modal loading dialog (see [DispatcherHolder.progressDialog]). */
fun dialogDelegate(): ReadOnlyProperty<Fragment, ProgressDialogHandle> = DispatcherHolder.progressDialog()
