/*
 * Request body for Gson that sends an SMS certification code along with the customer id and device
 * id it applies to.
 */
package com.ixderix.passport.models.request

import com.google.gson.annotations.SerializedName

data class SMSCertifyRequest(
    @SerializedName("customer_id")
    val customerId: String,
    @SerializedName("device_id")
    val deviceId: String,
    @SerializedName("sms_certify_code")
    val smsCertifyCode: String
)
