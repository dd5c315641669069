// Stand-in for the partner point SDK's stored compatibility result (outside SDK code): Room row of
// table `compatibilityInfo` (id, apiStatus, compatibility, message; CompatibilityDao_Impl).
package jp.co.valvilio.point.model.compatibility

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "compatibilityInfo")
class CompatibilityInfo(compatId: Int, apiStatus: String?, compatibilityStatus: Int, compatibilityMessage: String?) {
    @PrimaryKey var id: Int = compatId
    var apiStatus: String = apiStatus ?: ""
    @ColumnInfo(name = "compatibility") var compatibility: Int = compatibilityStatus
    var message: String = compatibilityMessage ?: ""
}
