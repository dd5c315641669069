/*
 * Runs after a selected shop registration succeeds and carries on by fetching system notices
 * through the view model. The code and response it receives are not read.
 */
package com.ixderix.passport.screen.main

import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.response.RegisterSelectedShopResponse

/**
 * 選択店舗登録結果コールバック
 */
internal class SelectedShopRegisteredCallback(
    private val viewModel: MainViewModel
) : OnApiCallBack.OnSuccess<RegisterSelectedShopResponse>
{
    override suspend fun onSucceed(code: Int, data: RegisterSelectedShopResponse) {
        handleSelectedShopRegistered(code, data)
    }

    private suspend fun handleSelectedShopRegistered(code: Int, data: RegisterSelectedShopResponse) {
        MainViewModel.fetchSystemNoticeStatic(viewModel)
    }
}
