/*
 * Job that loads one system info entry by its news ID. Unlike the other tasks it has no payment
 * flag, so it always calls getSystemInfo and reports through executeTask to the wrapper.
 */
package com.ixderix.passport.apis

import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.apis.remote.TaskHelper
import com.ixderix.passport.models.response.SystemInfoModel

/**
 * Fetch system info (news) from API
 */
internal class SAppRestManagerGetSystemInfoDetailTask(
    private val manager: SAppRestManager,
    private val newsId: String,
    private val task: DataCallWrapper<SystemInfoModel>
) : Function0<Unit> {
    override operator fun invoke() {
        manager.executeTask(
            object : TaskHelper.Api<SystemInfoModel> {
                override fun run(): SystemInfoModel {
                    // The service is read from the manager when the Api object runs, not when the
                    // job is built.
                    val restService = manager.restService
                    return restService.getSystemInfo(newsId)
                }
            }, task
        )
    }
}
