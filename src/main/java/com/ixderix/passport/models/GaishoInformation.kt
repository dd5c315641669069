/*
 * Gson-mapped gaisho data whose jun-gaisho period arrives as private strings and is read only as
 * LocalDate through the two getters.
 */
package com.ixderix.passport.models

import com.ixderix.passport.utils.DateUtils
import com.google.gson.annotations.SerializedName
import java.time.LocalDate

data class GaishoInformation(
    @SerializedName("status")
    var status: Int? = null,
    @SerializedName("jun_gaisho_from")
    private var junGaishoFrom: String? = null,
    @SerializedName("jun_gaisho_to")
    private var junGaishoTo: String? = null,
    @SerializedName("sales_current_year")
    var salesCurrentYear: Int? = null
) {
    /**
     * A missing field is passed to DateUtils.parseLocalDate as an empty string rather than as
     * null.
     */
    fun getJunGaishoEndDate(): LocalDate? {
        return DateUtils.parseLocalDate(junGaishoTo ?: "")
    }

    fun getJunGaishoStartDate(): LocalDate? {
        return DateUtils.parseLocalDate(junGaishoFrom ?: "")
    }
}
