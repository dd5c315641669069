/*
 * Contact details reply with phone and email, each left null when missing.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName

class ContactInfoResponse {
    @SerializedName("phone_number")
    var phoneNumber: String? = null
    @SerializedName("email_address")
    var emailAddress: String? = null
}
