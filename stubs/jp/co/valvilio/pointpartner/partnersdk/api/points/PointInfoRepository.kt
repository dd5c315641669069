// Stand-in for the partner point SDK's points view model (outside SDK code): fetches the points of
// the signed-in user through its PointRepository and publishes the latest result.
package jp.co.valvilio.pointpartner.partnersdk.api.points

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import jp.co.valvilio.point.data.repository.PointRepository

class PointInfoRepository(@JvmField val pointInfoSource: PointRepository) : ViewModel() {
    class Latest(private val target: MutableLiveData<PointInfoItem?>) {
        fun update(item: PointInfoItem?) {
            target.postValue(item)
        }
    }

    val pointsLiveData = MutableLiveData<PointInfoItem?>()

    @JvmField
    val pointInfoData = Latest(pointsLiveData)

    /** The access token of the last fetch, for a retry. */
    @Volatile
    var lastToken: String? = null
}
