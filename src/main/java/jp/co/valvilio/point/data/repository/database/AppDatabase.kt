/*
 * Defines the Room database holding the token, compatibility, beginner-limit, barcode and point
 * tables. It exposes one DAO per table and hands out a single lazily built instance for the whole
 * process.
 */
package jp.co.valvilio.point.data.repository.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import jp.co.valvilio.point.model.auth.TokenData
import jp.co.valvilio.point.model.barcode.BarcodeNumberInfo
import jp.co.valvilio.point.model.beginnerlimit.BeginnerLimitJson
import jp.co.valvilio.point.model.compatibility.CompatibilityInfo
import jp.co.valvilio.pointpartner.partnersdk.api.points.PointInfo
import jp.co.valvilio.pointpartner.partnersdk.api.points.PointInfoDao

/**
 * With exportSchema off and destructive fallback enabled, raising this version without a migration
 * drops every table, stored tokens included, instead of failing.
 */
@Database(
    entities = [TokenData::class, CompatibilityInfo::class, BeginnerLimitJson::class, BarcodeNumberInfo::class, PointInfo::class],
    version = 1,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun tokenServiceDao(): TokenServiceDao
    abstract fun compatibilityDao(): CompatibilityDao
    abstract fun beginnerLimitDao(): BeginnerLimitDao
    abstract fun barcodeInfoDao(): BarcodeDao
    abstract fun pointInfoDao(): PointInfoDao

    companion object {

        /**
         * Volatile makes a database assigned on one thread visible to the unlocked read in
         * getInstance on other threads.
         */
        @Volatile
        private var instance: AppDatabase? = null

        /**
         * Double-checked locking: the outer read skips the lock once built, and the repeat check
         * inside synchronized stops two racing threads from each building a database.
         */
        fun getInstance(context: Context): AppDatabase =
            instance ?: synchronized(this) {
                instance ?: buildDatabase(context.applicationContext).also { instance = it }
            }

        /**
         * Uses the application context, so the singleton never keeps an Activity alive.
         */
        private fun buildDatabase(context: Context): AppDatabase {
            return Room.databaseBuilder(
                context.applicationContext,
                AppDatabase::class.java,
                "partner.db"
            ).fallbackToDestructiveMigration().build()
        }
    }
}
