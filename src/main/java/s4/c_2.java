package s4;

/** A provider of one binding. */
public interface c_2<T> extends javax.inject.Provider<T> {}
