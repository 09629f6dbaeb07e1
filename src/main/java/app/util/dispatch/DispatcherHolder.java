package app.util.dispatch;

import android.app.Application;
import android.content.Context;
import dagger.hilt.android.internal.Contexts;

/** The Application behind a context. */
public final class DispatcherHolder {
  private DispatcherHolder() {}

  public static Application provideApplication(Context context) {
    return Contexts.getApplication(context);
  }
}
