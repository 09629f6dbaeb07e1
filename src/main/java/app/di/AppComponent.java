package app.di;

/** Marker of every component class of the app (what Hilt's entry-point lookup accepts). */
public interface AppComponent extends dagger.hilt.internal.GeneratedComponent {}
