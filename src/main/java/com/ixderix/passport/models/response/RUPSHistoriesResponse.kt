/*
 * Gson model of a customer's RUPS history, with aggligationPeriodFrom and aggligationPeriodTo kept
 * as raw strings and a nullable list of RUPSHistoryModel entries.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName

class RUPSHistoriesResponse {

    @SerializedName("customer_id")
    var customerId: String? = null

    @SerializedName("aggligation_period_from")
    var aggligationPeriodFrom: String? = null

    @SerializedName("aggligation_period_to")
    var aggligationPeriodTo: String? = null

    @SerializedName("histories")
    var histories: List<RUPSHistoryModel>? = null

}
