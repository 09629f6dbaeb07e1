/*
 * Validates the keyset name carried by an AreaSelectionViews object, opens shared preferences from
 * its application context, and keeps that object's key manager.
 */
package app.security.keyset;

import app.ui.areas.AreaSelectionViews;

import android.content.Context;
import android.preference.PreferenceManager;

import s3.f_2;

public final class AndroidKeysetBuilder {
  public static final Object LOCK = new Object();
  public final f_2 keyManager;

  public AndroidKeysetBuilder(AreaSelectionViews builder) {
    Context context = (Context) builder.context;
    String prefKeysetName = (String) builder.keysetName;
    String perfFileName = (String) builder.prefName;
    // A null keyset name throws IllegalArgumentException before any preferences are opened.
    if (prefKeysetName == null) {
      throw new IllegalArgumentException("keysetName cannot be null");
    } else {
      Context appContext = context.getApplicationContext();
      // The editor is requested but not kept.
      if (perfFileName == null) {
        // With no file name the default preferences are opened; otherwise the named file, in
        // MODE_PRIVATE.
        PreferenceManager.getDefaultSharedPreferences(appContext).edit();
      } else {
        appContext.getSharedPreferences(perfFileName, Context.MODE_PRIVATE).edit();
      }
      this.keyManager = (f_2) builder.keyManager;
    }
  }
}
