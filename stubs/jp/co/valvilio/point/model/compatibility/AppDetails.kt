// Stand-in for the partner point SDK's app details sent to the compatibility check (outside SDK code).
package jp.co.valvilio.point.model.compatibility

class AppDetails(
    val id: String,
    val ver: Int,
    val key: Int,
    val installId: String?,
    val sdkVer: String?
)
