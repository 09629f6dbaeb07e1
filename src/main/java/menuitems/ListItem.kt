package menuitems

/** The entries of the info menu (see [listitems.ListItem]). */
typealias ListItem = listitems.ListItem
