/*
 * Requests geofence data for a customer and shop by wrapping the caller's callbacks in a call
 * wrapper and passing it, with the type value, to the REST manager.
 */
package com.ixderix.passport.repositories

import cn.quarovik.javelin.data.datasource.DataCallWrapper
import cn.quarovik.javelin.data.datasource.OnApiCallBack
import com.ixderix.passport.apis.SAppRestManager
import com.ixderix.passport.models.response.GeofenceResponse
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean

@EBean
open class GeofenceRepository {
    @Bean
    lateinit var restManager: SAppRestManager

    fun fetchGeofence(
        caller: Any, customerId: String, shopId: String,
        type: Int,
        onSuccess: OnApiCallBack.OnSuccess<GeofenceResponse>, onFailed: OnApiCallBack.OnFailed
    ) {
        // setExclusive(false) and setSilent(true) are the only flags set here. The success and
        // failure callbacks pass through unchanged.
        val dataWrapper = DataCallWrapper<GeofenceResponse>(400)
            .setOwner(caller)
            .setExclusive(false)
            .setSilent(true)
            .setSuccessCallback(onSuccess)
            .setFailedCallback(onFailed)
        restManager.getGeofence(customerId, shopId, type, dataWrapper)
    }
}
