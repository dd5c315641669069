/*
 * Job that fetches a customer's DM points through the manager's REST service. It reports through
 * executeTask to the wrapper.
 */
package com.ixderix.passport.apis

import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.apis.remote.TaskHelper
import com.ixderix.passport.models.response.DMPointResponse

/**
 * Gets the DM points of a customer
 */
internal class SAppRestManagerGetDMPointTask(
    private val manager: SAppRestManager,
    private val isPayment: Boolean,
    private val customerId: String,
    private val task: DataCallWrapper<DMPointResponse>
) : Function0<Unit> {
    override operator fun invoke() {
        manager.executeTask(
            object : TaskHelper.Api<DMPointResponse> {
                override fun run(): DMPointResponse {
                    val restService = manager.restService
                    // Payment mode calls loadDMPoint and non-payment mode calls getDMPoint. The
                    // same customer ID goes to either one.
                    return if (isPayment) restService.loadDMPoint(customerId)
                    else restService.getDMPoint(customerId)
                }
            }, task
        )
    }
}
