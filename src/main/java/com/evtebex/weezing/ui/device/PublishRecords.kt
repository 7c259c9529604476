/*
 * Publishes a prepared record list to the view model's record LiveData when launched as a
 * coroutine block.
 */
package com.evtebex.weezing.ui.device

import com.evtebex.weezing.model.Record
import kotlinx.coroutines.CoroutineScope

internal class PublishRecords(
    private val viewModel: DeviceListViewModel,
    private val records: List<Record>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel._record.value = records
    }
}
