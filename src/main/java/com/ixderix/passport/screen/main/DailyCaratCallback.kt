/*
 * Handles a successful daily carat fetch by clearing the view model's received flag, saving the
 * response's processed time in preferences, and publishing the response's rups value as the unread
 * count for observers.
 */
package com.ixderix.passport.screen.main

import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.response.DailyCaratResponse

/**
 * デイリーカラット取得結果コールバック
 */
internal class DailyCaratCallback(
    private val viewModel: MainViewModel
) : OnApiCallBack.OnSuccess<DailyCaratResponse>
{
    override suspend fun onSucceed(code: Int, data: DailyCaratResponse) {
        handleDailyCaratResponse(code, data)
    }

    private suspend fun handleDailyCaratResponse(code: Int, data: DailyCaratResponse) {
        viewModel.dailyCaratReceivedLive.value = false
        viewModel.appPref.lastDailyCaratGetJstDateTime().put(data.processedAt)
        viewModel.getUnreadCount().value = data.rups
    }
}
