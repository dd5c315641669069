/*
 * Mutable dialog state: userType starts at -1, isClickAdd at false and benifits at null.
 */
package com.ixderix.passport.models

import com.ixderix.passport.models.response.RUPSBenefitsAddResponse

class UserDialogModel {
    var userType: Int = -1
    var isClickAdd: Boolean = false
    var benifits: RUPSBenefitsAddResponse? = null
}
