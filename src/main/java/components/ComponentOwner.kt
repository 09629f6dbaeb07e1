package components

typealias ComponentOwner = dagger.hilt.internal.GeneratedComponentManager<Any>
