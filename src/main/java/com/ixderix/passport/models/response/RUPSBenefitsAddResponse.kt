package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class RUPSBenefitsAddResponse : Serializable {
    /**
     * Stays null if the response omits benefit_id.
     */
    @SerializedName("benefit_id")
    var benefitId: String? = null

    /** The benefit page the older RUPSBenefitsDetailActivity opens. */
    @SerializedName("url")
    var url: String? = null
}
