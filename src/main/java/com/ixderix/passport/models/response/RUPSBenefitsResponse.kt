/*
 * Gson wrapper that maps the benefits array onto a nullable BenefitModel list.
 */
package com.ixderix.passport.models.response

import com.ixderix.passport.models.BenefitModel
import com.google.gson.annotations.SerializedName

class RUPSBenefitsResponse {

    @SerializedName("benefits")
    var benefits: List<BenefitModel>? = null
}
