/*
 * Handles a successful RUPS info response. It builds RankUpgradeData from stored preferences and
 * the response, then either queues a rank-up popup or writes the new rank, stage and name to
 * preferences. In both cases it publishes the response to LiveData and then passes it to the
 * caller's callback.
 */
package com.ixderix.passport.screen.main

import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.HomePopupQueue
import com.ixderix.passport.models.RankUpgradeData
import com.ixderix.passport.models.response.RUPSInfoResponse

/**
 * RUPS 情報取得成功のコールバック。
 * ランクアップ判定 → ポップアップ発行 → LiveData 更新 を行う。
 */
internal class RupsInfoSuccessCallback(
    private val model: MainViewModel,
    private val callback: (RUPSInfoResponse) -> Unit
) : OnApiCallBack.OnSuccess<RUPSInfoResponse> {
    override suspend fun onSucceed(code: Int, data: RUPSInfoResponse) {
        handleRupsInfoResponse(code, data)
    }

    private suspend fun handleRupsInfoResponse(code: Int, response: RUPSInfoResponse) {
        val rankUpgradeData = RankUpgradeData(model.appPref, response)
        // A non-zero upgradeType queues the popup and leaves the stored rank, stage and name
        // unchanged here.
        if (rankUpgradeData.upgradeType != 0) {
            model.pushPopup(HomePopupQueue.RupsRankUpQueue(rankUpgradeData), false)
        } else {
            model.appPref.rupsRank().put(response.rupsRankId)
            model.appPref.rupsStage().put(response.stage)
            model.appPref.rupsName().put(response.rupsRankName)
        }
        model.getRupsInfoLive().value = response
        callback(response)
    }
}
