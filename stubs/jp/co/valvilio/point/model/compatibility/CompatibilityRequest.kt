// Stand-in for the partner point SDK's compatibility request (outside SDK code): the JSON body of
// POST /point-partner/nonlogin/compatibility/android/v1.
package jp.co.valvilio.point.model.compatibility

import com.google.gson.annotations.SerializedName

class CompatibilityRequest(
    @SerializedName("app_id") val appId: String,
    @SerializedName("app_ver") val appVer: Int,
    @SerializedName("app_key") val appKey: Int,
    @SerializedName("is_test") val isTest: Boolean,
    @SerializedName("client_clock") val clientClock: String,
    @SerializedName("install_id") val installId: String?,
    @SerializedName("sdk_ver") val sdkVer: String?,
    @SerializedName("device_model") val model: DeviceModelInfo,
    @SerializedName("device_os") val os: DeviceOsInfo,
    @SerializedName("device_carrier") val carrier: DeviceCarrierInfo,
    @SerializedName("device_display") val display: DeviceDisplayInfo
)
