// Stand-in for the partner point SDK's generated point-info DAO (outside SDK code), in the form of the
// other Room *_Impl classes: the database and the shared statements its callables use.
package jp.co.valvilio.pointpartner.partnersdk.api.points

import androidx.room.SharedSQLiteStatement
import jp.co.valvilio.point.data.repository.database.AppDatabase_Impl

class PointInfoDaoImpl(@JvmField val database: AppDatabase_Impl) : PointInfoDao {
    val db: AppDatabase_Impl get() = database

    @JvmField
    val insertionAdapter = PointInfoInsertionAdapter(database)

    @JvmField
    val deleteAllStatement = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String = "DELETE FROM pointInfo"
    }
}
