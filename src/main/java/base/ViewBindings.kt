/*
 * Gives views.ViewLookup a second name inside package base.
 */
package base

typealias ViewBindings = views.ViewLookup
