// Stand-in for the partner point SDK's point-info row (outside SDK code): one data line of the
// gateway's point-info CSV (result_status,normal_point,limited_point,cash_point,total_point),
// plus the HTTP status the repository sets.
package jp.co.valvilio.pointpartner.partnersdk.api.points

class PointInfoItem(
    val resultStatus: String?,
    val normalPoints: Int?,
    val limitedPoints: Int?,
    val rakutenCashPoints: Int?,
    val points: Int
) {
    var statusCode: Int? = null
    val responseCode: Int? get() = statusCode

    fun totalPoints(): Int = points
}
