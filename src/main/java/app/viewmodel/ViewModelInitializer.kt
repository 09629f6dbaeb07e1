package app.viewmodel

import kotlin.jvm.internal.ClassReference

/**
 * Chosen by equality with the requested class's reference.
 */
class ViewModelInitializer(
  @JvmField val viewModelClass: ClassReference
)
