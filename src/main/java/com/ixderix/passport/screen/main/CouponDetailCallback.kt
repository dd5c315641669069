/*
 * Handles a coupon detail response by either opening the coupon or asking to change shop. If the
 * displayed shop is among the coupon's shops, the coupon model and the current shop id are emitted
 * together. Otherwise a change-shop popup is queued for the coupon's first listed shop.
 */
package com.ixderix.passport.screen.main

import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.HomePopupQueue
import com.ixderix.passport.models.response.CouponDetailResponse
import com.ixderix.passport.models.response.toCouponModel

/**
 * クーポン詳細取得
 */
class CouponDetailCallback(
    private val viewModel: MainViewModel
) : OnApiCallBack.OnSuccess<CouponDetailResponse> {

    override suspend fun onSucceed(requestId: Int, result: CouponDetailResponse) {
        handleCouponDetail(requestId, result)
    }

    private suspend fun handleCouponDetail(requestId: Int, responseModel: CouponDetailResponse) {
        val couponModel = responseModel.toCouponModel()
        // If the current shop, its name or its id is missing, the method returns early. In that
        // case neither the popup nor the detail event is emitted.
        val currentShop = viewModel.findCurrentShop() ?: return
        val currentShopName = currentShop.fullName ?: return
        val currentShopId = currentShop.shopId ?: return

        // 表示中の店舗が属しているか.
        if (!responseModel.containsShopId(currentShopId)) {
            // クーポン対象の先頭店舗ID.
            val couponShopId = responseModel.shops?.firstOrNull()?.shopId ?: return
            // クーポン対象店舗のローカル店舗情報.
            val couponShopInfo = viewModel.applicationRepository.getShopInfo().value?.shops?.firstOrNull { it.shopId == couponShopId } ?: return
            // The shop name comes from the locally held shop list. If that list holds no value
            // yet, or has no matching id, nothing is shown.
            val couponShopName = couponShopInfo.fullName ?: return

            // For example, with the current shop A and coupon shops [B, C], the popup names A and
            // B and carries B's id and the coupon.
            viewModel.pushPopup(
                HomePopupQueue.DeepLinkCouponChangeShopQueue(
                    currentShopName = currentShopName,
                    couponShopName = couponShopName,
                    couponShopId = couponShopId,
                    coupon = couponModel
                )
            )
            return
        }

        viewModel.getCouponDetailEvent().value = Pair(couponModel, currentShopId)
    }

}
