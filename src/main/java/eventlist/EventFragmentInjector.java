package eventlist;

/** Hilt injector of EventFragment in events mode. */
public interface EventFragmentInjector {}
