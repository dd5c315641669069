// Stand-in for the partner point SDK's SMS-auth result (outside SDK code): the gateway's JSON of the
// SMS-auth calls, under the same names SmsAuthDto reads.
package jp.co.valvilio.point.model.smsauth

import com.google.gson.annotations.SerializedName

class SmsAuthData(
    @SerializedName("result_status") var resultStatus: String? = null,
    @SerializedName("result_detail") var resultDetail: List<String?>? = null,
    @SerializedName("auth_status") var authStatus: String? = null,
    @SerializedName("lock_countdown") var lockCountdown: Int? = null,
    @SerializedName("lock_type") var lockType: String? = null
) {
    @SerializedName("http_error_code") var httpErrorCode: Int? = null
}
