package bindings

/** The view binding of the info screen under the name it uses (see [InfoBinding]). */
typealias AreaSelectionViews = InfoBinding
