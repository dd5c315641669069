/*
 * Carries the customer ID, transaction token and processing date of a payment transaction, each a
 * String bound by Gson to its JSON key.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName

data class PaymentTransactionResponse(
    // 会員ID
    @SerializedName("customer_id") val customerId: String,

    // 取引トークン
    @SerializedName("transaction_token") val transactionToken: String,

    // 処理日時
    @SerializedName("processing_date") val processingDate: String
)
