// Stand-in for the partner point SDK's point-info holder (outside SDK code): the source of point-info
// flows and the latest item collected from them.
package jp.co.valvilio.pointpartner.partnersdk.api.points

import jp.co.valvilio.point.data.repository.PointRepository

class PointInfoRepository(@JvmField val pointInfoSource: PointRepository) {
    class Latest {
        @Volatile
        var value: PointInfoItem? = null
            private set

        fun update(item: PointInfoItem?) {
            value = item
        }
    }

    @JvmField
    val pointInfoData = Latest()
}
