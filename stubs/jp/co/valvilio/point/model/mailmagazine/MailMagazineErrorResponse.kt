// Stand-in for the partner point SDK's mail-magazine error (outside SDK code): the gateway's error JSON
// plus the HTTP status the repository sets.
package jp.co.valvilio.point.model.mailmagazine

import com.google.gson.annotations.SerializedName

class MailMagazineErrorResponse {
    @SerializedName("result_status") var resultStatus: String? = null
    @SerializedName("result_detail") var resultDetail: String? = null
    var httpErrorCode: Int? = null
}
