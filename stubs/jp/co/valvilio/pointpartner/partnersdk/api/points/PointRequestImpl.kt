// Stand-in for the partner point SDK's point request handle (outside SDK code): cancelling stops the
// repository's running request.
package jp.co.valvilio.pointpartner.partnersdk.api.points

import jp.co.valvilio.point.data.repository.PointRepository
import jp.co.valvilio.pointpartner.partnersdk.RPCPointRequest

class PointRequestImpl(private val repository: PointRepository) : RPCPointRequest {
    override fun cancel() = repository.cancelPointRequest()
}
