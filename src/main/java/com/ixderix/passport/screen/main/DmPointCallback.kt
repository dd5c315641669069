/*
 * Forwards a successful DM point response unchanged to the view model's fetchDmPointStatic. The
 * request id plays no part, and the callback keeps no state of its own.
 */
package com.ixderix.passport.screen.main

import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.response.DMPointResponse

/**
 * DMポイント表示
 */
class DmPointCallback(
    private val viewModel: MainViewModel
) : OnApiCallBack.OnSuccess<DMPointResponse> {

    override suspend fun onSucceed(requestId: Int, result: DMPointResponse) {
        handleDMPoint(requestId, result)
    }

    private suspend fun handleDMPoint(requestId: Int, responseModel: DMPointResponse) {
        viewModel.fetchDmPointStatic(responseModel)
    }

}
