/*
 * Hands each BDashApi recommendation call, together with the caller's DataCallWrapper, to the
 * inherited execute; the manager keeps no state of its own.
 */
package com.ixderix.passport.apis

import com.ixderix.passport.apis.base.BaseRestManager
import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.models.response.RecommendNewsModel

/**
 * The client of the B-Dash recommendation server (BDashApi).
 */
class BDashManager(private val api: BDashApi) : BaseRestManager() {

    /**
     * Passes every argument through unchanged; userId goes to the server as individual_id.
     */
    suspend fun getRecommendNewsListUserCorrelation(
        token: String,
        limit: Int,
        userId: String,
        epoch: String,
        shopId: String,
        wrapper: DataCallWrapper<List<RecommendNewsModel>>
    ) {
        execute(wrapper) { api.getRecommendNewsListUserCorrelation(token, limit, userId, epoch, shopId) }
    }

    /**
     * Sends no member id, only token, limit, epoch and shop_id.
     */
    suspend fun getRecommendNewsListRanking(
        token: String,
        limit: Int,
        epoch: String,
        shopId: String,
        wrapper: DataCallWrapper<List<RecommendNewsModel>>
    ) {
        execute(wrapper) { api.getRecommendNewsListRanking(token, limit, epoch, shopId) }
    }
}
