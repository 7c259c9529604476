/*
 * Room queries over table_record, scoped to one serial number and ordered newest first.
 */
package com.evtebex.weezing.model.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface RecordDao {
    @Insert
    suspend fun add(record: Array<RecordItem>)

    /**
     * With the default count, returns at most the five latest records for sn.
     */
    @Query("SELECT * FROM table_record WHERE sn = :sn ORDER BY date DESC LIMIT :count")
    suspend fun queryRecent(sn: String, count: Int = 5) : List<RecordItem>

    @Query("SELECT * FROM table_record WHERE sn = :sn ORDER BY date DESC")
    suspend fun queryAll(sn: String) : List<RecordItem>

    @Delete
    suspend fun remove(record: RecordItem)
}
