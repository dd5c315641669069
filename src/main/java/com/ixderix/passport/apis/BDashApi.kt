package com.ixderix.passport.apis

import com.ixderix.passport.models.response.RecommendNewsModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The B-Dash recommendation server: recommended news for one member, or the ranking for everyone.
 */
interface BDashApi {

    // おすすめニュース（ユーザー相関）
    @GET("recommend/user_correlation")
    suspend fun getRecommendNewsListUserCorrelation(
        @Query("token") token: String,
        @Query("limit") limit: Int,
        @Query("individual_id") userId: String,
        @Query("epoch") epoch: String,
        @Query("shop_id") shopId: String
    ): Response<List<RecommendNewsModel>>

    // おすすめニュース（ランキング）
    @GET("recommend/ranking")
    suspend fun getRecommendNewsListRanking(
        @Query("token") token: String,
        @Query("limit") limit: Int,
        @Query("epoch") epoch: String,
        @Query("shop_id") shopId: String
    ): Response<List<RecommendNewsModel>>
}
