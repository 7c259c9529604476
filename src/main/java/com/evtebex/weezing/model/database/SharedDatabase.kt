/*
 * Lazily builds a single shared Room database file named database on first access.
 */
package com.evtebex.weezing.model.database

import androidx.room.Room
import com.evtebex.weezing.Weezing

object SharedDatabase {
    val database by lazy {
        Room.databaseBuilder(
            Weezing.instance,
            AppDataBase::class.java,
            "database"
        ).build()
    }
}
