/*
 * Room database version 1 holding only the record table, with Date columns stored through
 * DateConverter.
 */
package com.evtebex.weezing.model.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(entities = [RecordItem::class], version = 1)
@TypeConverters(value = [DateConverter::class])
abstract class AppDataBase : RoomDatabase() {
    abstract fun recordDao(): RecordDao
}
