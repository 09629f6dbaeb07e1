package news.molo.android.feature;

/** Injector interface of MainActivity (it has no injected members). */
public interface MainActivityEntry {}
