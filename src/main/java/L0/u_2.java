package L0;

/** Checks of provided values. */
public final class u_2 {
  private u_2() {}

  /** Returns {@code value}; a null fails as a provider that returned null. */
  public static <T> T c(T value) {
    if (value == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return value;
  }
}
