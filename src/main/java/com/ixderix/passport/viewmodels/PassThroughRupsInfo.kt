/*
 * Identity Function for a nullable RUPSInfoResponse: apply returns its argument unchanged through
 * passThrough, including null.
 */
package com.ixderix.passport.viewmodels

import androidx.arch.core.util.Function

import com.ixderix.passport.models.response.RUPSInfoResponse

internal object PassThroughRupsInfo : Function<RUPSInfoResponse?, RUPSInfoResponse?> {
    fun passThrough(response: RUPSInfoResponse?) = response

    override fun apply(response: RUPSInfoResponse?) = passThrough(response)
}
