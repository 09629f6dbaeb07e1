package app.tagfilter

/** The tag selection's view model ([TagFilterViewModel]) under the name the selection dialog uses. */
typealias TagSelectionViewModel = TagFilterViewModel
