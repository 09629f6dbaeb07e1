package r4;

/** Marker of every component class of the app (what Hilt's entry-point lookup accepts). */
public interface a_2 extends dagger.hilt.internal.GeneratedComponent {}
