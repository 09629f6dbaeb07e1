package app.viewmodel

import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Starts with a copy of the given extras, so later puts leave the source untouched.
 */
class OptionDefault(
  initialExtras: CreationExtras
) : MutableExtras() {

  /**
   * The flags are ignored and the extras start out empty.
   */
  constructor(flags: Int) : this(CreationExtras.Empty)

  init {
    extras.putAll(initialExtras.extras)
  }

  @Suppress("UNCHECKED_CAST")
  override fun <T> get(key: CreationExtras.Key<T>): T? = extras[key] as T?
}

/** The entries of these extras, keyed by their CreationExtras.Key. */
val CreationExtras.extras: MutableMap<CreationExtras.Key<*>, Any?>
  get() = CreationExtrasMaps.of(this)
