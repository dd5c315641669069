/*
 * Wraps the JSON "benefits" array; it stays null when the key is absent.
 */
package com.ixderix.passport.models

import com.google.gson.annotations.SerializedName

class RUPSBenefitsModel {
    @SerializedName("benefits")
    var benefits: List<BenefitModel>? = null
}
