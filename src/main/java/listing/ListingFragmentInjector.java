package listing;

/** Hilt injector of EventFragment in listing mode. */
public interface ListingFragmentInjector {}
