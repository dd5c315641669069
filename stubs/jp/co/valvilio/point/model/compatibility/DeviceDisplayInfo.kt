// Stand-in for the partner point SDK's display part of the compatibility request (outside SDK code).
package jp.co.valvilio.point.model.compatibility

import com.google.gson.annotations.SerializedName

class DeviceDisplayInfo(
    @SerializedName("width") val width: String,
    @SerializedName("height") val height: String,
    @SerializedName("density_dpi") val densityDpi: String,
    @SerializedName("xdpi") val xdpi: String,
    @SerializedName("ydpi") val ydpi: String
)
