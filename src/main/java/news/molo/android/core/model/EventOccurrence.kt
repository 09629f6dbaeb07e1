/*
 * Holds a parcelable start and end date for an event occurrence; the secondary constructor copies
 * the two datetimes from the network model.
 */
package news.molo.android.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Date
import news.molo.api.network.model.EventOccurrence as OpenApiEventOccurrence

@Parcelize
data class EventOccurrence(
    val startDate: Date,
    val endDate: Date
) : Parcelable {

    constructor(
        apiModel: OpenApiEventOccurrence,
    ) : this(apiModel.startDatetime, apiModel.endDatetime)
}
