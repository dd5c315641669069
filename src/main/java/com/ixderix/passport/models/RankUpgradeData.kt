/*
 * Compares the rank and stage stored in app preferences with the rank and stage in a server
 * response, and sorts the change into one of four upgrade codes when the object is built. It also
 * gives the new rank name followed by the stage as an ordinal.
 */
package com.ixderix.passport.models

import com.ixderix.passport.extensions.toOrdinal
import com.ixderix.passport.models.response.RUPSInfoResponse
import com.ixderix.passport.utils.AppPref
import java.io.Serializable
import timber.log.Timber

class RankUpgradeData(
    appPref: AppPref,
    rupsInfoResponse: RUPSInfoResponse,
) : Serializable {

    companion object {
        const val NOT_UPGRADE = 0
        const val RANK_UPGRADE = 1 //（ランクup,例：ブロンズ→シルバー,ｽﾃｰｼﾞ変化なし（シルバー1→シルバー１，ランクのみなので，１を表す））
        const val STAGE_UPGRADE = 2 // (ステージup,例：シルバー1→シルバー2)
        const val ALL_UPGRADE = 3 //(ランクup+ステージup,例：ブロンズ1→シルバー2)
    }

    val beforeRank = appPref.rupsRank().get()
    val beforeStage = appPref.rupsStage().get()
    val beforeRankName = appPref.rupsName().get()

    val afterRank = rupsInfoResponse.rupsRankId
    val afterStage = rupsInfoResponse.stage
    val afterRankName = rupsInfoResponse.rupsRankName
    val afterRankNameEn = rupsInfoResponse.rupsRankNameEn
    val animationData = rupsInfoResponse.rankAnimationData

    private fun checkUpgrade(): Int {
        var upgradeType = NOT_UPGRADE
        // A stored rank or stage of zero skips every comparison, so the result stays NOT_UPGRADE.
        if (beforeRank != 0 && beforeStage != 0) {
            if (afterRank > beforeRank!!) {
                upgradeType = RANK_UPGRADE
                // Example: rank 2 stage 3 to rank 3 stage 1 gives RANK_UPGRADE, while rank 3 stage
                // 2 gives ALL_UPGRADE.
                if (afterStage > 1) {
                    upgradeType = ALL_UPGRADE
                }
            } else {
                if (afterStage > beforeStage!!) {
                    upgradeType = STAGE_UPGRADE
                }
            }
        }
        return upgradeType
    }

    /**
     * This must come after the before and after properties, because initializers run in order and
     * checkUpgrade reads them.
     */
    val upgradeType: Int = checkUpgrade()

    init {
        Timber.Forest.d("initRankUpgradeType rank:$beforeRank->$afterRank, stage:$beforeStage->$afterStage, type:$upgradeType")
    }

    fun getRankUpStageName(): String {
        return "$afterRankName ${afterStage.toOrdinal()}"
    }
}
