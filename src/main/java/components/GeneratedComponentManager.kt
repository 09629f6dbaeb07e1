/*
 * Names Hilt's GeneratedComponentManager in this package and keeps its type parameter.
 */
package components

typealias GeneratedComponentManager<T> = dagger.hilt.internal.GeneratedComponentManager<T>
