/*
 * Job that asks the manager's REST service for the detail of one coupon and hands the result to
 * the wrapper through executeTask. The payment flag selects getCouponDetailByCode over
 * getCouponDetail, and both receive the same five request fields.
 */
package com.ixderix.passport.apis

import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.apis.remote.TaskHelper
import com.ixderix.passport.models.request.CouponDetailRequest
import com.ixderix.passport.models.response.CouponDetailResponse

/**
 * Gets coupon detail
 */
internal class SAppRestManagerGetCouponDetailTask(
    private val manager: SAppRestManager,
    private val isPayment: Boolean,
    private val data: CouponDetailRequest,
    private val task: DataCallWrapper<CouponDetailResponse>
) : Function0<Unit> {
    override operator fun invoke() {
        manager.executeTask(
            object : TaskHelper.Api<CouponDetailResponse> {
                override fun run(): CouponDetailResponse {
                    val restService = manager.restService
                    // Both branches pass customerId, couponId, couponType, language and validTo by
                    // position. Reordering the arguments here changes which value each endpoint
                    // receives.
                    return if (isPayment) restService.getCouponDetailByCode(
                        data.customerId,
                        data.couponId,
                        data.couponType,
                        data.language,
                        data.validTo
                    ) else restService.getCouponDetail(
                        data.customerId,
                        data.couponId,
                        data.couponType,
                        data.language,
                        data.validTo
                    )
                }
            }, task
        )
    }
}
