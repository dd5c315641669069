/*
 * Turns a successful rups info response into RankUpgradeData. It saves the rank id, stage and name
 * to preferences only when upgradeType is 0, then publishes the data and completes.
 */
package com.ixderix.passport.viewmodels

import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.RankUpgradeData
import com.ixderix.passport.models.response.RUPSInfoResponse
import com.ixderix.passport.utils.AppPref

internal class RupsSuccess(private val owner: PassportCallbacks) : OnApiCallBack.OnSuccess<RUPSInfoResponse> {
    override suspend fun onSucceed(requestId: Int, response: RUPSInfoResponse) = with(owner.viewModel) {
        // RankUpgradeData gets a new AppPref built on the application, not the view model's
        // appPref field.
        val pre = RankUpgradeData(
            AppPref(getApplication()),
            response
        )
        // Store the new rank only for upgrade type 0
        if (pre.upgradeType == 0) {
            appPref.rupsRank().put(response.rupsRankId)
            appPref.rupsStage().put(response.stage)
            appPref.rupsName().put(response.rupsRankName)
        }
        rankUpgradeData.value = pre
        owner.complete(1)
    }

}
