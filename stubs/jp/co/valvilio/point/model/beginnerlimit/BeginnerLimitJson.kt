// Stand-in for the partner point SDK's cached beginner-limit JSON (outside SDK code): Room row of
// table `beginnerLimitInfo` (BeginnerLimitDao_Impl).
package jp.co.valvilio.point.model.beginnerlimit

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "beginnerLimitInfo")
class BeginnerLimitJson(
    var json: String? = null,
    @PrimaryKey var id: Int = 1
)
