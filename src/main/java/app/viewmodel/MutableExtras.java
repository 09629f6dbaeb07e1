package app.viewmodel;

import androidx.lifecycle.viewmodel.CreationExtras;

/** Base of the app's own CreationExtras (lifecycle keeps the CreationExtras constructor module-internal for Kotlin). */
public abstract class MutableExtras extends CreationExtras {}
