package com.ixderix.passport.viewmodels

import cn.quarovik.javelin.data.datasource.OnApiCallBack
import com.ixderix.passport.models.RankUpgradeData
import com.ixderix.passport.models.response.RUPSInfoResponse

internal class RupsSuccess(private val owner: PassportCallbacks) : OnApiCallBack.OnSuccess<RUPSInfoResponse> {
    override fun onSuccess(requestId: Int, response: RUPSInfoResponse?) = with(owner.viewModel) {
        val rank = appPref.rupsRank().get()
        val stage = appPref.rupsStage().get()
        val name = appPref.rupsName().get()
        // Pairs the stored rank, stage and name with the new values from the response.
        val pre = RankUpgradeData(
            rank,
            response!!.rupsRankId,
            stage,
            response.stage,
            name,
            response.rupsRankName,
            response.rupsRankNameEn,
            response.rankAnimationData
        )
        // Store the new rank only for upgrade type 0
        if (pre.rankUpgradeType == 0) {
            // Saved only after pre is built, so pre still holds the previous values.
            appPref.rupsRank().put(response.rupsRankId)
            appPref.rupsStage().put(response.stage)
            appPref.rupsName().put(response.rupsRankName)
        }
        // Published whatever the upgrade type; only the stored prefs depend on it.
        rankUpgradeData.value = pre
        owner.complete(1)
    }

}
