// Stand-in for the partner point SDK's one-time barcode model (outside SDK code): the cached barcode,
// Room row of table `barcodeInfo` (BarcodeDao_Impl), copied from the gateway's JSON by Gson.
package jp.co.valvilio.point.model.barcode

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "barcodeInfo")
open class BarcodeNumberInfo(
    @PrimaryKey var id: Int = 1,
    @SerializedName("result_status") var resultStatus: String? = null,
    @SerializedName("barcode_number") var barcodeNumber: String? = null,
    @SerializedName("issue_at") var issueAt: String? = null,
    @SerializedName("renew_after") var renewAfter: String? = null,
    @SerializedName("points_usable") var pointsUsable: Int? = null,
    @SerializedName("beginner_limit_level") var beginnerLimitLevel: String? = null,
    var fromCacheData: Boolean = false
)
