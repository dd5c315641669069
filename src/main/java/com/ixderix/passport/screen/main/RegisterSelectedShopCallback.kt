/*
 * Success handler for selected shop registration that ignores the response; unlike
 * SelectedShopRegisteredCallback, it starts no follow-up fetch.
 */
package com.ixderix.passport.screen.main

import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.response.RegisterSelectedShopResponse

/**
 * 選択店舗登録結果コールバック（何もしない、objectシングルトン）
 */
internal object RegisterSelectedShopCallback : OnApiCallBack.OnSuccess<RegisterSelectedShopResponse> {
    override suspend fun onSucceed(code: Int, data: RegisterSelectedShopResponse) {
    }
}
