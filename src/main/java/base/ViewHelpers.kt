package base

typealias ViewHelpers = views.ViewLookup
