/*
 * Sends campaign and foot shape codes for a customer through AppRestManager. Each method builds a
 * request object and wraps the caller's success and failure callbacks in a DataCallWrapper with
 * local error handling turned off. It then passes both to the matching AppRestManager call.
 * Results reach the caller only through those callbacks, since no method returns data or keeps
 * state.
 */
package com.ixderix.passport.repositories

import com.ixderix.passport.apis.AppRestManager
import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.request.CampaignCodeRequest
import com.ixderix.passport.models.request.FootShapeRequest
import com.ixderix.passport.models.response.CampaignCodeCaratResponse
import com.ixderix.passport.models.response.CampaignCodeCouponResponse
import com.ixderix.passport.models.response.FootShapeResponse

open class CampaignCodeRepository(private val restManager: AppRestManager) {
    /**
     * Builds a CampaignCodeRequest from all three arguments and sends it with postCampaignCode,
     * typing the reply as CampaignCodeCaratResponse. The type value is passed through without any
     * check.
     */
    suspend fun fetchCampaignCodeCarat(
        campaignCode: String,
        customerId: String,
        type: Int,
        success: OnApiCallBack.OnSuccess<CampaignCodeCaratResponse>,
        failed: OnApiCallBack.OnFailed
    ) {
        val request = CampaignCodeRequest(
            campaignCode = campaignCode,
            customerId = customerId,
            type = type
        )
        restManager.postCampaignCode(
            request,
            DataCallWrapper<CampaignCodeCaratResponse>(503)
                .setHandleErrorLocally(false)
                .setOnSuccess(success)
                .setOnFailed(failed)
        )
    }

    /**
     * Builds the same request as fetchCampaignCodeCarat but sends it with postCampaignCodeCoupon
     * and types the reply as CampaignCodeCouponResponse.
     */
    suspend fun fetchCampaignCodeCoupon(
        campaignCode: String,
        customerId: String,
        type: Int,
        success: OnApiCallBack.OnSuccess<CampaignCodeCouponResponse>,
        failed: OnApiCallBack.OnFailed
    ) {
        val request = CampaignCodeRequest(
            campaignCode = campaignCode,
            customerId = customerId,
            type = type
        )
        restManager.postCampaignCodeCoupon(
            request,
            DataCallWrapper<CampaignCodeCouponResponse>(503)
                .setHandleErrorLocally(false)
                .setOnSuccess(success)
                .setOnFailed(failed)
        )
    }

    /**
     * Reuses the campaignCode argument as the footShapeId of a FootShapeRequest, and sends no type
     * field.
     */
    suspend fun fetchFootShape(
        campaignCode: String,
        customerId: String,
        success: OnApiCallBack.OnSuccess<FootShapeResponse>,
        failed: OnApiCallBack.OnFailed
    ) {
        val request = FootShapeRequest(
            footShapeId = campaignCode,
            customerId = customerId
        )
        // The call is sent through postFootShapeId, and the caller hears back only through the
        // success and failed callbacks it passed in.
        restManager.postFootShapeId(
            request,
            DataCallWrapper<FootShapeResponse>(16)
                .setHandleErrorLocally(false)
                .setOnSuccess(success)
                .setOnFailed(failed)
        )
    }
}
