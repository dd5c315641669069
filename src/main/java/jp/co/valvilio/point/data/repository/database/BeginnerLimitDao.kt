/*
 * Clears, reads and inserts BeginnerLimitJson rows. The read returns the first row, or null on an
 * empty table, and the default insert aborts, throwing, when a primary key already exists.
 */
package jp.co.valvilio.point.data.repository.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction

import jp.co.valvilio.point.model.beginnerlimit.BeginnerLimitJson

@Dao
interface BeginnerLimitDao {
    @Query("DELETE FROM BeginnerLimitJson")
    suspend fun clearBeginnerLimitJson()

    @Query("SELECT * FROM BeginnerLimitJson")
    @Transaction
    suspend fun getBeginnerLimitJson(): BeginnerLimitJson?

    @Insert
    suspend fun insertBeginnerLimitJson(beginnerLimitJson: BeginnerLimitJson): Long
}
