/*
 * Serializable Gson model of a customer's RUPS rank status that derives a clamped progress
 * fraction from stage and arrivalRate, and a rank label from stage.
 */
package com.ixderix.passport.models.response

import com.ixderix.passport.extensions.toOrdinal
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class RUPSInfoResponse : Serializable {

    @SerializedName("customer_id")
    var customerId: String? = null

    @SerializedName("rups_rank_id")
    var rupsRankId: Int = 0

    @SerializedName("rups_rank_name")
    var rupsRankName: String? = null

    @SerializedName("rups_rank_name_en")
    var rupsRankNameEn: String? = null

    @SerializedName("stage")
    var stage: Int = 0

    @SerializedName("next_rank_rups")
    var nextRankRups: Int = 0

    @SerializedName("arrival_rate")
    var arrivalRate: Int = 0

    @SerializedName("rups")
    var rups: Long = 0

    @SerializedName("expire_rups")
    var expireRups: Int = 0

    @SerializedName("expired_at")
    var expiredAt: String? = null

    /**
     * Maps rank_color_after, while firstColor below maps rank_color_before.
     */
    @SerializedName("rank_color_after")
    var lastColor: String? = null

    @SerializedName("rank_color_before")
    var firstColor: String? = null

    @SerializedName("language")
    var language: String? = null

    @SerializedName("rups_rank_animation_path")
    var rankAnimationPath : String? = null

    /**
     * Has no SerializedName and is not set in this class.
     */
    var rankAnimationData : String? = null

    val rupsProgress: Float
        get() {
            // Each stage above the first adds 100 points, and dividing by 5 scales 500 points to
            // 100. For example, stage 3 with arrivalRate 40 gives 240, then 48, then 0.48. Results
            // below 0 return 0, and results above 100 return 1.
            var pct = ((stage-1) *100 + arrivalRate).toFloat()
            pct /= 5
            if (pct < 0) return 0f
            if (pct > 100) return 1f
            return pct / 100.0f
        }

    fun createRank(): String {
        return stage.toOrdinal()
    }
}
