// Stand-in for the partner point SDK's per-orientation compatibility verdict (outside SDK code): an
// entry of `landscape`/`portrait` in the compatibility response.
package jp.co.valvilio.pointpartner.barcode.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class DetailsResponse(
    @SerializedName("compatible") var compatible: String?,
    @SerializedName("message") var message: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(compatible)
        dest.writeString(message)
    }

    companion object CREATOR : Parcelable.Creator<DetailsResponse> {
        override fun createFromParcel(source: Parcel) = DetailsResponse(source.readString(), source.readString())
        override fun newArray(size: Int) = arrayOfNulls<DetailsResponse>(size)
    }
}
