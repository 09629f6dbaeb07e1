package app.viewmodel

/**
 * Starts with a copy of the given extras, so later puts leave the source untouched.
 */
class OptionDefault(
  initialExtras: CreationExtras
) : CreationExtras() {

  /**
   * The flags are ignored and the extras start out empty.
   */
  constructor(flags: Int) : this(CreationExtras.Empty)

  init {
    extras.putAll(initialExtras.extras)
  }
}
