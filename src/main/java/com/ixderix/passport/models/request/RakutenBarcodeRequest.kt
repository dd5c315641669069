/*
 * Pairs a customer ID with a one-time code; the Kotlin property name differs from its JSON key.
 */
package com.ixderix.passport.models.request

import com.google.gson.annotations.SerializedName

data class RakutenBarcodeRequest (
    @SerializedName("customer_id")
    val customerId: String,
    @SerializedName("rakuten_onetime_code")
    val rakutenBarcode: String
)
