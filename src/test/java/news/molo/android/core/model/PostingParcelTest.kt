/*
 * Round-trips an event Posting through an Android Parcel under Robolectric. The object read back
 * must equal the original, so every field that is written has to be read back in the same order.
 */
package news.molo.android.core.model

import android.os.Parcel
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class PostingParcelTest {

    @Test
    fun eventPostingSurvivesTheParcel() {
        // The optional fields (location, street, city, occurrence and link) are all set, so each
        // of them takes part in the equality check.
        val posting = Posting(
            7, null, "Fair", "Stalls", 2, 40, PostingType.EVENT, Date(1_800_000_000_000),
            listOf(Tag(3, "Food", true, "#FF0000")), LatLng(53.08, 8.8),
            street = "Market 1", city = "Bremen",
            occurrence = listOf(EventOccurrence(Date(1_800_000_000_000), Date(1_800_003_600_000))),
            link = "https://fair.example"
        )
        val parcel = Parcel.obtain()
        posting.writeToParcel(parcel, 0)
        // Writing leaves the position at the end, so it is reset to 0 before CREATOR reads.
        parcel.setDataPosition(0)
        assertEquals(posting, Posting.CREATOR.createFromParcel(parcel))
    }
}
