/*
 * Gson-mapped request body that carries a customer's ID, card number and birthday, each nullable
 * and null by default.
 */
package com.ixderix.passport.models.request

import com.google.gson.annotations.SerializedName

class AddCardRequest(
    @SerializedName("customer_id")
    var customerId: String? = null,
    @SerializedName("card_number")
    var cardNumber: String? = null,
    @SerializedName("birthday")
    var birthday: String? = null
)
