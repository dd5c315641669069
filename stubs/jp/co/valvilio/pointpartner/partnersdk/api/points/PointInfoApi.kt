// Stand-in for the partner point SDK's point-info service (outside SDK code): the gateway's CSV of
// the signed-in user's points.
package jp.co.valvilio.pointpartner.partnersdk.api.points

import retrofit2.http.GET
import retrofit2.http.Header

interface PointInfoApi {
    @GET("/point-partner/point/csv/v1")
    suspend fun fetchPointInfo(@Header("Authorization") header: String): PointInfoItem
}
