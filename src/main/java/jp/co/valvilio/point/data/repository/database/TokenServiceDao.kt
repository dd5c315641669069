/*
 * Inserts, reads and deletes TokenData rows. getToken and deleteToken are not suspend functions,
 * and the database is built without main-thread queries allowed, so calling them on the main
 * thread throws.
 */
package jp.co.valvilio.point.data.repository.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction

import jp.co.valvilio.point.model.auth.TokenData

@Dao
interface TokenServiceDao {

    @Insert
    suspend fun insertTokenData(tokenData: TokenData): Long

    @Query("SELECT * FROM TokenData")
    @Transaction
    fun getToken(): TokenData?

    @Query("DELETE FROM TokenData")
    fun deleteToken()
}
