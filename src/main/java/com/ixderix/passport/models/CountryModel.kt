/*
 * Gson-mapped country entry filled from the country_code and country_name JSON keys.
 */
package com.ixderix.passport.models

import com.google.gson.annotations.SerializedName

class CountryModel {
    @SerializedName("country_code") var countryCode: String? = null
    @SerializedName("country_name") var countryName: String? = null
}
