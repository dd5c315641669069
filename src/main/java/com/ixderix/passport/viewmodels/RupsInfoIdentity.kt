/*
 * Returns its RUPSInfoResponse argument unchanged, null included, as one stateless object usable
 * wherever an androidx Function is needed.
 */
package com.ixderix.passport.viewmodels

import androidx.arch.core.util.Function
import com.ixderix.passport.models.response.RUPSInfoResponse

internal object RupsInfoIdentity : Function<RUPSInfoResponse?, RUPSInfoResponse?> {
    override fun apply(response: RUPSInfoResponse?): RUPSInfoResponse? = response
}
