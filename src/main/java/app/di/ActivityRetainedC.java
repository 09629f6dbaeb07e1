package p4;

/** The activity-retained component. */
public interface a_2 extends dagger.hilt.android.components.ActivityRetainedComponent {}
