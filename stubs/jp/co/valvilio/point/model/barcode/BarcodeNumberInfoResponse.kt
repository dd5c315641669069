// Stand-in for the partner point SDK's one-time barcode response (outside SDK code): the JSON of
// POST /point-partner/onetimebarcode/v4_1, plus the HTTP error code the repository sets.
package jp.co.valvilio.point.model.barcode

import com.google.gson.annotations.SerializedName

class BarcodeNumberInfoResponse(
    @SerializedName("result_status") var resultStatus: String? = null,
    @SerializedName("result_detail") var resultDetail: List<String>? = null,
    @SerializedName("barcode_number") var barcodeNumber: String? = null,
    @SerializedName("issue_at") var issueAt: String? = null,
    @SerializedName("renew_after") var renewAfter: String? = null,
    @SerializedName("points_usable") var pointsUsable: Int? = null,
    @SerializedName("beginner_limit_level") var beginnerLimitLevel: String? = null
) {
    var httpErrorCode: Int? = null
}
