package O5;

/** Injector interface of AreaSelectionFragment (it has no injected members). */
public interface ObserverBridge {}
