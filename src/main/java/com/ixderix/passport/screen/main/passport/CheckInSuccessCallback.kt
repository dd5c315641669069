/*
 * Finishes a successful check-in by clearing the pending shop id on the view model, recording the
 * check-in through the view model's check-in manager, and turning check-in off. It then publishes
 * one result in two ways: queued as a completion popup, and paired with the shop info on the
 * check-in result event.
 */
package com.ixderix.passport.screen.main.passport

import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.CheckInResultModel
import com.ixderix.passport.models.HomePopupQueue
import com.ixderix.passport.models.response.CheckInResponse
import com.ixderix.passport.models.response.ShopInfoModel
import com.ixderix.passport.utils.recordCheckIn

/**
 * チェックイン成功時の処理を担う成功コールバック
 * - CheckInResultModel 構築・event通知
 * - checkInPref へのチェックイン記録
 * - チェックイン可否を false に変更
 */
class CheckInSuccessCallback(
    private val viewModel: PassportViewModel,
    private val shopInfo: ShopInfoModel
) : OnApiCallBack.OnSuccess<CheckInResponse> {

    override suspend fun onSucceed(requestId: Int, data: CheckInResponse) {
        val response = data

        viewModel.clearPendingCheckInShopId()

        val checkInManager = viewModel.getCheckInManager()
        // The shop id is forced non-null, so a response without one throws here, before check-in
        // is disabled or any event is posted.
        checkInManager.recordCheckIn(response.shopId!!)

        viewModel.setCheckInEnable(false)

        // Points fall back to 0 when rups is null, while the shop id and name come from the
        // constructor's shopInfo rather than from the response.
        val result = CheckInResultModel(
            point = response.rups ?: 0,
            shopId = shopInfo.shopId.toString(),
            shopName = shopInfo.fullName.toString()
        )

        viewModel.popupQueueEvent.postValue(
            Pair(HomePopupQueue.CheckInCompleteQueue(result), false)
        )
        viewModel.checkInResultEvent.postValue(Pair(shopInfo, result))
    }
}
