package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName

/**
 * Card fields are var so they can be reassigned after parsing; the payments reference is val and
 * cannot be replaced.
 */
data class PaymentHistoryResponse(
    /**
     * Credit Card Customer ID
     */
    @SerializedName("credit_card_customer_id") var creditCardCustomerId: String,

    /**
     * Credit Card Type
     */
    @SerializedName("credit_card_type") var creditCardType: Int,

    /**
     * Credit Card Name
     */
    @SerializedName("credit_card_name") var creditCardName: String,

    /**
     * Credit Card Payment History
     */
    @SerializedName("payments") val payments: List<PaymentHistoryModel>,
)
