/*
 * Asks to use one benefit for a customer, serialized by Gson; the passcode is optional and
 * defaults to null.
 */
package com.ixderix.passport.models.request

import com.google.gson.annotations.SerializedName

data class RUPSBenefitsUseRequest (
    @SerializedName("customer_id")
    val customerId: String,
    @SerializedName("benefit_id")
    val benefitId: String,
    @SerializedName("passcode")
    val passcode: String? = null
)
