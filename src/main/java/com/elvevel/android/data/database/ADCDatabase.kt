/*
 * Room database for the MovieDB and Subtitle tables at schema version 1, handed out as one shared
 * instance by getInstance.
 */
package com.elvevel.android.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.elvevel.android.data.database.dao.ADCDao
import com.elvevel.android.data.database.entity.MovieDB
import com.elvevel.android.data.database.entity.Subtitle

@Database(entities = [MovieDB::class, Subtitle::class], version = 1)
abstract class ADCDatabase : RoomDatabase() {

    abstract fun getAdcDao(): ADCDao
    /**
     * Forwards to getAdcDao; the JvmName lets Java callers call it as adcDao().
     */
    val adcDao: ADCDao @JvmName("adcDao") get() = getAdcDao()

    companion object {
        @Volatile
        private var instance: ADCDatabase? = null

        // Locking on the companion means concurrent first calls build one database and later calls
        // get the cached one; the application context keeps no Activity alive.
        fun getInstance(context: Context): ADCDatabase = synchronized(this) {
            instance ?: Room.databaseBuilder(
                context.applicationContext, ADCDatabase::class.java, "adc_db"
            )
                .build().also { instance = it }
        }
    }
}
