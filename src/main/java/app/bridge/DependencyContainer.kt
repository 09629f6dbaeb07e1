package app.bridge

import androidx.lifecycle.ViewModel

/** A screen's view model, built on its first read (see [util.DateFormatUtil.createViewModelLazy]). */
typealias DependencyContainer = Lazy<ViewModel>
