// Stand-in for the partner point SDK's OS part of the compatibility request (outside SDK code).
package jp.co.valvilio.point.model.compatibility

import com.google.gson.annotations.SerializedName

class DeviceOsInfo(
    @SerializedName("release") val release: String?,
    @SerializedName("sdk_int") val sdkInt: String?
)
