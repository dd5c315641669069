/*
 * Holds one SMS authentication response parsed by Gson, mapping each snake_case JSON key onto a
 * nullable property, so a key missing from the JSON leaves its property null.
 */
package jp.co.valvilio.pointpartner.sms_auth

import com.google.gson.annotations.SerializedName

data class SmsAuthDto(
    @SerializedName("result_status") var resultStatus: String? = null,
    @SerializedName("result_detail") var resultDetails: MutableList<String>? = null,
    @SerializedName("auth_status") var authStatus: String? = null,
    @SerializedName("lock_countdown") var lockCountdown: Int? = null,
    @SerializedName("lock_type") var lockType: String? = null,
    @SerializedName("http_error_code") var httpErrorCode: Int? = null
)
