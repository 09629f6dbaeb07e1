package app.di;

/** Entry-point interface of the singleton component (no entry methods are read in the app). */
public interface ComponentEntry {}
