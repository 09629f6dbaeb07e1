/*
 * Lets util code refer to the view helpers of views.ViewLookup by this name.
 */
package util

typealias ViewHelpers = views.ViewLookup
