/*
 * Holds a rank-up coupon's usage requirement as read from snake_case JSON keys, and turns its
 * target rank ID into a jewel drawable for display.
 */
package com.ixderix.passport.models.response

import androidx.annotation.DrawableRes
import com.ixderix.passport.R
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** 順位算定スケルトンランクアップクーポン利用要件 */
class RankUpSkeletonCouponRequirementModel : Serializable {

    /** 利用可ステージ */
    @SerializedName(value = "available_stage")
    var availableStage: Int? = null

    /** 対象ランクID(順位算定のランクに準拠) */
    @SerializedName(value = "available_rups_rank_id")
    var availableRankId: Int? = null

    /** 対象ランク名 */
    @SerializedName(value = "available_rups_rank_name")
    var availableRankName: String? = null

    /** 対象ランク名(英語) */
    @SerializedName(value = "available_rups_rank_name_en")
    var availableRankNameEnglish: String? = null

    /**
     * Rank IDs 1 to 5 each map to their own jewel; a null ID or any other value, such as 0 or 6,
     * falls back to the normal jewel used for ID 1, so a drawable is always returned.
     */
    @DrawableRes
    fun getRankJewelResource(): Int {
        return when (availableRankId) {
            1 -> R.drawable.jewel_member_normal
            2 -> R.drawable.jewel_member_silver
            3 -> R.drawable.jewel_member_gold
            4 -> R.drawable.jewel_member_diamond
            5 -> R.drawable.jewel_member_platinum
            else -> R.drawable.jewel_member_normal
        }
    }
}
