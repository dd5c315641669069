/*
 * Clears, reads and inserts CompatibilityInfo rows. The read returns the first row, or null on an
 * empty table, and the default insert aborts, throwing, when a primary key already exists.
 */
package jp.co.valvilio.point.data.repository.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction

import jp.co.valvilio.point.model.compatibility.CompatibilityInfo

@Dao
interface CompatibilityDao {
    @Query("DELETE FROM CompatibilityInfo")
    suspend fun clearCompatibilityInfo()

    @Query("SELECT * FROM CompatibilityInfo")
    @Transaction
    suspend fun getCompatibilityInfo(): CompatibilityInfo?

    @Insert
    suspend fun insertCompatibilityInfo(compatibilityInfo: CompatibilityInfo): Long
}
