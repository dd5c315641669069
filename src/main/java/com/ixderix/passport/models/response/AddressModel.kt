/*
 * Gson-mapped response model holding three address lines, each left null when the JSON omits its
 * key.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName

class AddressModel {

    /**
     * 住所1
     */
    @SerializedName("address1")
    var address1: String? = null

    /**
     * 住所2
     */
    @SerializedName("address2")
    var address2: String? = null

    /**
     * 住所3
     */
    @SerializedName("address3")
    var address3: String? = null
}
