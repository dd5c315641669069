// Stand-in for the partner point SDK's device model part of the compatibility request (outside SDK code).
package jp.co.valvilio.point.model.compatibility

import com.google.gson.annotations.SerializedName

class DeviceModelInfo(
    @SerializedName("brand") val brand: String?,
    @SerializedName("manufacturer") val manufacturer: String?,
    @SerializedName("device") val device: String?,
    @SerializedName("display") val display: String?,
    @SerializedName("model") val model: String?,
    @SerializedName("product") val product: String?
)
