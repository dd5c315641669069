/*
 * Starts a daily carat load for the stored customer ID, sending success to DailyCaratCallback and
 * ignoring any failure.
 */
package com.ixderix.passport.screen.main

import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.ErrorData

/**
 * デイリーカラット取得リクエスト
 */
internal suspend fun requestDailyCarat(viewModel: MainViewModel) {
    viewModel.dailyCaratRepository.loadDailyCarat(
        viewModel.appPref.customerId().get(),
        DailyCaratCallback(viewModel),
        OnApiCallBack.OnFailed { _: Int, _: ErrorData -> /* 失敗時は何もしない */ }
    )
}
