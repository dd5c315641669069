// Stand-in for the partner point SDK's point-info row (outside SDK code): one data line of the
// gateway's point-info CSV (result_status,result_detail,fixed_point,limited_point,total_point),
// plus the HTTP status the repository sets.
package jp.co.valvilio.pointpartner.partnersdk.api.points

class PointInfoItem(
    val resultStatus: String?,
    val resultDetail: String?,
    val fixedPoints: Int?,
    val limitedPoints: Int?,
    val points: Int
) {
    var statusCode: Int? = null
    val responseCode: Int? get() = statusCode
}
