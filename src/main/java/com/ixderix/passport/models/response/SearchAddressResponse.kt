/*
 * Holds a zip code and its list of AddressModel entries, each left null when absent from the JSON.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName

class SearchAddressResponse {
    @SerializedName(value = "zip_code")
    var zipCode: String? = null

    @SerializedName(value = "address_list")
    var addressList: List<AddressModel>? = null
}
