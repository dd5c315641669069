/*
 * Gson request body that sends a customer's campaign code with an integer type.
 */
package com.ixderix.passport.models.request

import com.google.gson.annotations.SerializedName

data class CampaignCodeRequest(
    @SerializedName("customer_id") val customerId: String,
    @SerializedName("campaign_code") val campaignCode: String,
    @SerializedName("type") val type: Int
)
