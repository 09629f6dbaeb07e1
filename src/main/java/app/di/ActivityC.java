package o4;

/** The activity component. */
public interface a_2 extends dagger.hilt.android.components.ActivityComponent {}
