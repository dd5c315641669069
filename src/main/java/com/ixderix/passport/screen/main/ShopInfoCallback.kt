/*
 * Publishes the shop list from a shop info response to the view model's shop list event, so
 * observers receive it.
 */
package com.ixderix.passport.screen.main

import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.response.ShopInfoResponse

/**
 * 店舗一覧取得結果コールバック
 */
internal class ShopInfoCallback(
    private val viewModel: MainViewModel
) : OnApiCallBack.OnSuccess<ShopInfoResponse>
{
    override suspend fun onSucceed(code: Int, data: ShopInfoResponse) {
        handleShopInfoResponse(code, data)
    }

    private suspend fun handleShopInfoResponse(code: Int, data: ShopInfoResponse) {
        // The response must carry a non-null shops list, or a NullPointerException is thrown here.
        val list = data.shops!!
        viewModel.getShopListEvent().value = list
    }
}
