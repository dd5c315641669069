/*
 * Resolves which shop the view model works with and registers it for the customer. The stored
 * last-shown id is tried first, then the app status's most-used id, then a fixed id. Each
 * candidate must be non-blank and known to the application repository. Calls to
 * saveLastShownShopId or resolveShopId change the preference that later calls read first.
 */
package com.ixderix.passport.screen.coupon

import android.app.Application

import androidx.lifecycle.viewModelScope

import com.ixderix.passport.base.activity.BaseHandleActivityViewModel
import com.ixderix.passport.models.response.ShopInfoModel
import com.ixderix.passport.repositories.AppStatusRepository
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.utils.AppPref

import kotlinx.coroutines.launch

class CouponForPaymentViewModel(
    application: Application,
    private val appPref: AppPref,
    private val appRepository: ApplicationRepository,
    private val appStatusRepository: AppStatusRepository,
) : BaseHandleActivityViewModel(application) {

    var couponSelected: Boolean = false

    fun saveLastShownShopId(shopId: String) {
        appPref.lastShownShopId().put(shopId)
    }

    /**
     * クーポン店舗の解決結果：
     *   1. [AppPref.lastShownShopId] が null/空、または [ApplicationRepository] に存在しない店舗なら
     *      次の優先度に進む
     *   2. 前回表示した [AppPref.lastShownShopId]
     *   3. appStatus の mostUsedShopId (採用時は lastShownShopId に保存する)
     *   4. 全てが失敗 → 0200 にフォールバック
     */
    fun resolveShopId(): String {
        // The return inside let exits resolveShopId at once, so a blank or unknown stored id falls
        // through to the next source instead.
        appPref.lastShownShopId().get()?.takeIf { it.isNotBlank() && appRepository.hasShop(it) }?.let { return it }
        appStatusRepository.appStatus.value?.mostUsedShopId
            ?.takeIf { it.isNotBlank() && appRepository.hasShop(it) }
            ?.let {
                // Storing the adopted id makes the next call succeed at the first step without
                // consulting app status.
                appPref.lastShownShopId().put(it)
                return it
            }
        return "0200"
    }

    /**
     * [ApplicationRepository] が保持する店舗一覧を返す。
     * 未取得の場合は null。
     */
    fun getShopList(): List<ShopInfoModel>? = appRepository.getShopInfo().value?.shops

    /**
     * Yields null when shop info is not loaded yet, or when the resolved id, even the fixed one,
     * has no match in the list.
     */
    fun getSelectedShop(): ShopInfoModel? {
        val shopId = resolveShopId()
        return appRepository.getShopInfo().value?.shops?.find { it.shopId == shopId }
    }

    fun registerSelectedShop() {
        viewModelScope.launch {
            val customerId: String = appPref.customerId().get()
            // The id is resolved inside the coroutine, so it reflects the preference as it stands
            // when the coroutine runs.
            val shopId = resolveShopId()
            appRepository.registerSelectedShop(
                customerId,
                shopId,
                success = { _, _ ->
                },
                failed = { _, _ ->
                }
            )
        }
    }
}
