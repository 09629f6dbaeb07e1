package app.di;

/** The activity-retained component. */
public interface ActivityRetainedC extends dagger.hilt.android.components.ActivityRetainedComponent {}
