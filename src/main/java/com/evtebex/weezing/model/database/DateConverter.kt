/*
 * Room converters between Date and epoch-millisecond Long; null maps to null both ways.
 */
package com.evtebex.weezing.model.database

import androidx.room.TypeConverter
import java.util.Date

object DateConverter {
    @TypeConverter
    fun toDate(dateLong: Long?): Date? {
        return dateLong?.let { Date(it) }
    }

    @TypeConverter
    fun fromDate(date: Date?): Long? {
        return date?.time
    }
}
