package viewmodellazy

import androidx.lifecycle.ViewModel

/** A lazily created view model of either kind the event list screen uses. */
typealias ViewModelLazyRef = Lazy<ViewModel>
