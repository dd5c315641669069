/*
 * Holds Gson's parse of the credit-card add reply; null means the flag was absent.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName

class CreditCardAddResponse {
    /**
     * RUPS付与されたか
     */
    @SerializedName("is_grant_rups")
    var isGrantRups: Boolean? = null
}
