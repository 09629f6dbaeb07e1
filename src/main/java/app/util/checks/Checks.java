package app.util.checks;

/** Checks of provided values. */
public final class Checks {
  private Checks() {}

  /** Throws NullPointerException when {@code value} is null. */
  public static <T> T requireNotNull(T value) {
    return L0.u_2.c(value);
  }
}
