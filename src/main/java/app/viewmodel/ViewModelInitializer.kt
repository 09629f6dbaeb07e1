/*
 * Pairs a view model class with a function that builds it from creation extras.
 */
package app.viewmodel

import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.ClassReference

class ViewModelInitializer(
  @JvmField val viewModelClass: ClassReference,
  @JvmField val initializer: (CreationExtras) -> Any?
)
