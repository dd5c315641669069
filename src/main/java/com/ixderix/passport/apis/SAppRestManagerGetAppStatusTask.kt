/*
 * Job that loads the app status for one customer through the manager's REST service. The payment
 * flag chooses both the endpoint and the locale given to executeTask. executeTask then delivers
 * the result to the wrapper.
 */
package com.ixderix.passport.apis

import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.apis.remote.TaskHelper
import com.ixderix.passport.models.response.AppStatusResponse
import java.util.Locale

/**
 * Fetch app status from API
 */

internal class SAppRestManagerGetAppStatusTask(
    private val manager: SAppRestManager,
    private val isPayment: Boolean,
    private val customerId: String,
    private val task: DataCallWrapper<AppStatusResponse>
) : Function0<Unit> {
    override operator fun invoke() {
        // Payment requests always use Locale.JAPAN, whatever the device setting is. Other requests
        // use the device's default locale.
        val parsingLocale = if (isPayment) Locale.JAPAN else Locale.getDefault()
        manager.executeTask(
            object : TaskHelper.Api<AppStatusResponse> {
                override fun run(): AppStatusResponse {
                    val restService = manager.restService
                    return if (isPayment)
                        restService.getAppStatus(customerId)
                    else restService.loadAppStatus(customerId)
                }
            },
            task,
            parsingLocale
        )
    }
}
