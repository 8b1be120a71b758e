package za.co.immedia.alchemy.models.reports

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * One result line of a test: its value and unit, the reference range and the lab's flag ("H" high,
 * "L" low, anything else normal). Parcelable because expandable groups save their items.
 */
@Serializable
class Results(
    var name: String? = null,
    var flag: String? = null,
    var result: String? = null,
    var unit: String? = null,
    var range: String? = null
) : Parcelable, java.io.Serializable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(flag)
        dest.writeString(result)
        dest.writeString(unit)
        dest.writeString(range)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Results> {
            override fun createFromParcel(source: Parcel) = Results(
                source.readString(), source.readString(), source.readString(),
                source.readString(), source.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<Results>(size)
        }
    }
}
