package g1;

import android.content.Context;

/** The application context the singleton component is built on. */
public final class e_2 {
  public final Context i;

  public e_2(Context applicationContext) {
    this.i = applicationContext;
  }
}
