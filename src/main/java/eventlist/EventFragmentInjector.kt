package eventlist

/** Hilt injector of EventFragment: the component implements it as [EventListEntry]. */
typealias EventFragmentInjector = EventListEntry
