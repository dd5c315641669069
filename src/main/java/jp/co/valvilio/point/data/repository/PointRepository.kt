/*
 * Declares point operations: getTotalPoint and getTotalPointWithoutCache, both replying through an
 * OnPointListener, a token-keyed Flow of nullable PointInfoItem, a suspend delete, and a cancel.
 */
package jp.co.valvilio.point.data.repository

import android.content.Context
import jp.co.valvilio.pointpartner.partnersdk.RPCPointRequest
import jp.co.valvilio.pointpartner.partnersdk.api.points.PointInfoItem
import kotlinx.coroutines.flow.Flow

interface PointRepository {
    fun getTotalPoint(context: Context, listener: RPCPointRequest.OnPointListener)
    fun getTotalPointWithoutCache(context: Context, listener: RPCPointRequest.OnPointListener)
    fun getPointInfo(accessToken: String): Flow<PointInfoItem?>
    suspend fun deletePointInfo()
    fun cancelPointRequest()
}
