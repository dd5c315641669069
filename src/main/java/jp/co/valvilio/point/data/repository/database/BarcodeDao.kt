/*
 * Clears, reads and inserts BarcodeNumberInfo rows. The read returns the first row, or null when
 * the table is empty, and the default insert aborts on a duplicate primary key.
 */
package jp.co.valvilio.point.data.repository.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction

import jp.co.valvilio.point.model.barcode.BarcodeNumberInfo

@Dao
interface BarcodeDao {
    @Query("DELETE FROM BarcodeNumberInfo")
    suspend fun clearBarcodeInfo()

    @Query("SELECT * FROM BarcodeNumberInfo")
    @Transaction
    suspend fun getBarcodeInfo(): BarcodeNumberInfo?

    @Insert
    suspend fun insertBarcodeInfo(barcodeNumberInfo: BarcodeNumberInfo): Long
}
