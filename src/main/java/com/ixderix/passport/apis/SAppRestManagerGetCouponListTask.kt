/*
 * Job that fetches one customer's coupon list for a shop through the manager's REST service.
 * executeTask passes the result or the error to the wrapper.
 */
package com.ixderix.passport.apis

import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.apis.remote.TaskHelper
import com.ixderix.passport.models.response.CouponListResponse

/**
 * Gets the coupon list of a customer for a shop
 */
internal class SAppRestManagerGetCouponListTask(
    private val manager: SAppRestManager,
    private val isPayment: Boolean,
    private val customerId: String,
    private val shopId: String,
    private val task: DataCallWrapper<CouponListResponse>
) : Function0<Unit> {
    override operator fun invoke() {
        manager.executeTask(
            object : TaskHelper.Api<CouponListResponse> {
                override fun run(): CouponListResponse {
                    val restService = manager.restService
                    // Payment mode calls getCouponListFiltered and the other mode calls
                    // getCouponList. Both take the customer ID first and the shop ID second.
                    return if (isPayment) restService.getCouponListFiltered(
                        customerId,
                        shopId
                    ) else restService.getCouponList(customerId, shopId)
                }
            }, task
        )
    }
}
