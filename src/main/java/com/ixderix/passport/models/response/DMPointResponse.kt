package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName

/**
 * With null points, the list helpers return null, but disabled IDs come back empty.
 */
class DMPointResponse {
    @SerializedName("customer_id")
    var customerId: String? = null

    @SerializedName("points")
    var points: List<DMPointModel>? = null

    /** The member's card number (the older registered-info screen shows it). */
    @SerializedName("card_number")
    var cardNumber: String? = null
}
