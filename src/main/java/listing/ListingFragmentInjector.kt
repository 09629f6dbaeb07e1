package listing

/** Hilt injector of EventFragment in listing mode: the component implements it as [eventlist.EventListEntry]. */
typealias ListingFragmentInjector = eventlist.EventListEntry
