/*
 * Gson-mapped request body that sends a customer ID, a benefit ID and a passcode, all nullable
 * strings.
 */
package com.ixderix.passport.models.request

import com.google.gson.annotations.SerializedName

class RUPSBenefitsAddRequest(
    @SerializedName("customer_id")
    var customerId: String? = null,
    @SerializedName("benefit_id")
    var benefitId: String? = null,
    @SerializedName("passcode")
    var passcode: String? = null
)
