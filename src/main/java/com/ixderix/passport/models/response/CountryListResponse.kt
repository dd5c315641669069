/*
 * Wraps the countries JSON array, which is null rather than empty when absent.
 */
package com.ixderix.passport.models.response

import com.ixderix.passport.models.CountryModel
import com.google.gson.annotations.SerializedName

class CountryListResponse {
    @SerializedName("countries")
    var countries: List<CountryModel>? = null
}
