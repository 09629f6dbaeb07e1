package app.di;

/** The activity component. */
public interface ActivityC extends dagger.hilt.android.components.ActivityComponent {}
