package component

/** A fragment that owns its Hilt component (generatedComponent()). */
typealias ComponentOwner = dagger.hilt.internal.GeneratedComponentManager<Any>
