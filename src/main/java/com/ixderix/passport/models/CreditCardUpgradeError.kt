/*
 * Closed set of card-upgrade errors; both subtypes wrap an AppRestErrorModel, so callers tell them
 * apart only by type.
 */
package com.ixderix.passport.models

import java.io.Serializable

sealed class CreditCardUpgradeError(val error: AppRestErrorModel) : Serializable {
    class AlreadyExistType(error: AppRestErrorModel) : CreditCardUpgradeError(error)
    class AlreadyExistNumber(error: AppRestErrorModel) : CreditCardUpgradeError(error)
}
