// Stand-in for the partner point SDK's cached points (outside SDK code): Room row of table
// `pointInfo` (id, value, timestamp), read and written by PointInfoQueryCallable/PointInfoInsertionAdapter.
package jp.co.valvilio.pointpartner.partnersdk.api.points

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "pointInfo")
class PointInfoEntity(
    @PrimaryKey(autoGenerate = true) @JvmField val id: Int,
    @ColumnInfo(name = "value") val points: Int,
    val timestamp: Long
) {
    fun getValue(): Int = points
}
