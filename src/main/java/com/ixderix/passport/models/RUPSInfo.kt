/*
 * Serializable rank and progress values. Every field has a default except isGaugeAnimationRunning,
 * which callers must always pass.
 */
package com.ixderix.passport.models

import java.io.Serializable

data class RUPSInfo(
    val rupsCarat: String = "0",
    val rupsProgress: Float = 0f,
    val rupsRankNameEn: String = "",
    val stage: String = "1",
    val stageString: String = "",
    val firstColor: String? = null,
    val lastColor: String? = null,
    val rankAnimationData: String? = null,
    val isGaugeAnimationRunning: Boolean,
) : Serializable
