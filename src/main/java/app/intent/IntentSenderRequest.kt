package app.intent

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

/**
 * Parcelable holder of an [IntentSender], an optional [Intent] and two flag values.
 *
 * @property intentSender  The intent sender written to the parcel.
 * @property fillInIntent  Optional intent written after the sender.
 * @property flagsMask  First flag value written to the parcel.
 * @property flagsValues Second flag value written to the parcel.
 *
 * @see IntentSender
 */
public class IntentSenderRequest(
    public val intentSender: IntentSender,
    public val fillInIntent: Intent?,
    public val flagsMask: Int,
    public val flagsValues: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields must be read back in this exact order (sender, fill-in intent, mask, values), or
     * every later field is misread.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(intentSender, flags)
        // A null fill-in intent is written as a null marker, so the reader must accept a missing
        // intent.
        dest.writeParcelable(fillInIntent, flags)
        dest.writeInt(flagsMask)
        dest.writeInt(flagsValues)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<IntentSenderRequest> = object : Parcelable.Creator<IntentSenderRequest> {
            override fun createFromParcel(source: Parcel): IntentSenderRequest = IntentSenderRequest(
                source.readParcelable(IntentSender::class.java.classLoader)!!,
                source.readParcelable(Intent::class.java.classLoader),
                source.readInt(),
                source.readInt()
            )

            override fun newArray(size: Int): Array<IntentSenderRequest?> = arrayOfNulls(size)
        }
    }
}
