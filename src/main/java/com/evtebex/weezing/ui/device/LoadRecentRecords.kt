/*
 * Runs as a coroutine block that queries the view model's dao for the recent items of dev.sn and
 * hands them, as Records, to PublishRecords.
 */
package com.evtebex.weezing.ui.device

import androidx.lifecycle.viewModelScope
import com.evtebex.weezing.model.Device
import com.evtebex.weezing.model.database.RecordItem
import com.evtebex.weezing.model.database.toRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LoadRecentRecords(
    private val model: DeviceListViewModel,
    private val dev: Device
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // map keeps the query's order, so the published list is in the same order as the query
        // results.
        model.dao.queryRecent(dev.sn).map(RecordItem::toRecord).let {
            // Publish the loaded records from the view model's own scope
            model.viewModelScope.launch(block = PublishRecords(model, it))
        }
    }
}
