/*
 * Check-in outcome: points and the shop's id and name.
 */
package com.ixderix.passport.models

import java.io.Serializable

class CheckInResultModel(
    val point: Int,
    val shopId: String,
    val shopName: String,
): Serializable
