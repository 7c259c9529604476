/*
 * Runs as a coroutine block that replaces the view model's record list with the given records,
 * overwriting any previous value.
 */
package com.evtebex.weezing.ui.device

import com.evtebex.weezing.model.Record
import kotlinx.coroutines.CoroutineScope

internal class PublishResumedRecords(
    private val model: DeviceListViewModel,
    private val records: List<Record>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model._record.value = records
    }
}
