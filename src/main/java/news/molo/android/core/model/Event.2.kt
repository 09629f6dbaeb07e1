package news.molo.android.core.model

import news.molo.api.network.model.EventList

/**
 * Null or blank parts are dropped and the rest joined with ", "; all missing gives "".
 */
internal fun EventList.formatAddress() = listOfNotNull(
    this.street?.takeIf(String::isNotBlank),
    this.zipCode?.takeIf(String::isNotBlank),
    this.town?.takeIf(String::isNotBlank)
).joinToString()
