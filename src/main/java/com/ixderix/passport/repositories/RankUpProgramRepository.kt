/*
 * Forwards rank-up program benefit list, history and benefit-use requests to AppRestManager. Each
 * method wraps the caller's success and failure callbacks in a DataCallWrapper with
 * setHandleErrorLocally(false) and returns nothing, so results reach the caller only through those
 * callbacks. fetchBenefits and fetchHistories pass fixed codes to the wrapper, while useBenefits
 * takes its code from the caller.
 */
package com.ixderix.passport.repositories

import com.ixderix.passport.apis.AppRestManager
import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.request.RUPSBenefitsUseRequest
import com.ixderix.passport.models.response.RUPSBenefitsAddResponse
import com.ixderix.passport.models.response.RUPSBenefitsResponse
import com.ixderix.passport.models.response.RUPSHistoriesResponse

open class RankUpProgramRepository(private val restManager: AppRestManager) {

  suspend fun fetchBenefits(
      customerId: String,
      authToken: String,
      success: OnApiCallBack.OnSuccess<RUPSBenefitsResponse>,
      failed: OnApiCallBack.OnFailed
  ) {
    // customerId and authToken are forwarded unchanged alongside the wrapper.
    restManager.getRUPSBenefitList(customerId,
        authToken,
        DataCallWrapper<RUPSBenefitsResponse>(201).setHandleErrorLocally(false).setOnSuccess(success).setOnFailed(failed)
    )
  }

  suspend fun fetchHistories(
      loadToken: String,
      success: OnApiCallBack.OnSuccess<RUPSHistoriesResponse>,
      failed: OnApiCallBack.OnFailed
  ) {
    restManager.getRUPSHistories(
        loadToken,
        DataCallWrapper<RUPSHistoriesResponse>(13).setHandleErrorLocally(false).setOnSuccess(success).setOnFailed(failed)
    )
  }

  /**
   * errorCode goes unchanged into DataCallWrapper, so each caller chooses it, unlike the fixed
   * values used by the two fetch methods.
   */
  suspend fun useBenefits(
      errorCode: Int,
      request: RUPSBenefitsUseRequest,
      success: OnApiCallBack.OnSuccess<RUPSBenefitsAddResponse>,
      failed: OnApiCallBack.OnFailed
  ) {
    restManager.postUseRupsBenefit(
        request,
        DataCallWrapper<RUPSBenefitsAddResponse>(errorCode).setHandleErrorLocally(false).setOnSuccess(success).setOnFailed(failed)
    )
  }
}
