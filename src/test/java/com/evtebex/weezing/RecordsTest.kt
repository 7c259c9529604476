/*
 * Checks payment records in the app's local store, both read back through the DAO and shown on the
 * records screen. Each test uses its own serial, so rows from other tests never match.
 */
package com.evtebex.weezing

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import com.evtebex.weezing.model.Record
import com.evtebex.weezing.model.database.SharedDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecordsTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val sn = newSerial()

    @Test
    fun moreRecordsShowsEveryRecordOfTheDeviceNewestFirst() {
        TestBackend.signIn(sn)
        // Amounts 1 to 6 are stored 9 down to 4 minutes ago, so 6.0 is the newest. The record of
        // another speaker must not appear.
        store(*(1..6).map { record(sn, it.toDouble(), minutesAgo = 10 - it) }.toTypedArray(), record(newSerial(), 99.0))
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitFor { compose.shows("More records") }
            compose.onNodeWithText("More records").performScrollTo().performClick()
            compose.waitFor { compose.shows("+1.0 yuan") }
            // Screen y positions are collected from 6.0 down to 1.0, so newest first means they
            // increase along the list.
            val tops = (6 downTo 1).map { compose.onNodeWithText("+$it.0 yuan").fetchSemanticsNode().positionInRoot.y }
            assertEquals(tops.sorted(), tops)
            compose.onNodeWithText("+99.0 yuan").assertDoesNotExist()
        }
    }

    @Test
    fun storeReadsRecordsBackPerDeviceNewestFirstAndRecentKeepsToItsCount() = runBlocking {
        val other = newSerial()
        store(record(sn, 1.0, minutesAgo = 3), record(sn, 2.0, minutesAgo = 1, Record.Type.WECHAT, isPushed = false),
            record(sn, 3.0, minutesAgo = 2), record(other, 9.0))
        val dao = SharedDatabase.database.recordDao()
        val all = dao.queryAll(sn)
        // Ordered by date, newest first: 2.0 at 1 min, 3.0 at 2 min, 1.0 at 3 min.
        assertEquals(listOf(2.0, 3.0, 1.0), all.map { it.amount })
        assertEquals(Record.Type.WECHAT.value to false, all[0].type to all[0].isPushed)
        // A count of 2 keeps the two newest. Without a count, the other serial yields just its one
        // record.
        assertEquals(listOf(2.0, 3.0), dao.queryRecent(sn, 2).map { it.amount })
        assertEquals(listOf(9.0), dao.queryRecent(other).map { it.amount })
    }
}
