package com.evtebex.weezing.model.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * uid 0 lets Room assign the key on insert. The type column holds a Record.Type value.
 */
@Entity(tableName = "table_record")
data class RecordItem(
    @PrimaryKey(autoGenerate = true) val uid: Int = 0,
    @ColumnInfo(name = "type") val type: Int,
    @ColumnInfo(name = "amount") val amount: Double,
    @ColumnInfo(name = "date") val date: Date,
    @ColumnInfo(name = "sn") val sn: String,
    @ColumnInfo(name = "isPushed") val isPushed: Boolean
)
