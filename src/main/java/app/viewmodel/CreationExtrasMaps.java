package app.viewmodel;

import androidx.lifecycle.viewmodel.CreationExtras;
import java.util.Map;

/** The backing map of a CreationExtras (lifecycle keeps it module-internal; Java reaches it by its JVM name). */
final class CreationExtrasMaps {
  private CreationExtrasMaps() {}

  static Map<CreationExtras.Key<?>, Object> of(CreationExtras extras) {
    return extras.getMap$lifecycle_viewmodel_release();
  }
}
