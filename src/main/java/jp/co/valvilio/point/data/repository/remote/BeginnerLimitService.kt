/*
 * Fetches BeginnerLimitInfo with a GET whose whole address comes from the caller through @Url
 * instead of a fixed path.
 */
package jp.co.valvilio.point.data.repository.remote

import jp.co.valvilio.point.model.beginnerlimit.BeginnerLimitInfo

import retrofit2.http.GET
import retrofit2.http.Url

interface BeginnerLimitService {

    @GET
    suspend fun getBeginnerLimitJson(@Url url: String): BeginnerLimitInfo?
}
