/*
 * Loads the records for the current device serial from the shared database and publishes them as
 * LiveData with a loading flag. Each load call queries on the IO dispatcher, then switches back to
 * the main thread to set both values.
 */
package com.evtebex.weezing.ui.reocrds

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evtebex.weezing.Profile
import com.evtebex.weezing.model.Record
import com.evtebex.weezing.model.database.RecordDao
import com.evtebex.weezing.model.database.SharedDatabase
import com.evtebex.weezing.model.database.toRecord
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RecordViewModel @Inject constructor() : ViewModel() {

    val record: LiveData<List<Record>>
        get() = _record

    val isLoading: LiveData<Boolean>
        get() = _isLoading

    private val mainHandler = Handler(Looper.getMainLooper())
    private val backThread = HandlerThread("backThread")
    // Background handler; its thread is started on first use
    private val handler by lazy {
        backThread.start()
        Handler(backThread.looper)
    }

    private val dao: RecordDao = SharedDatabase.database.recordDao()

    private val _record = MutableLiveData<List<Record>>(listOf())
    /**
     * Starts as true, so observers see a loading state before the first load call finishes.
     */
    private val _isLoading = MutableLiveData(true)


    fun load() {
        // With no current serial, the call returns early and changes neither the records nor the
        // loading flag.
        val sn = Profile.currentDeviceSN ?: return
        _isLoading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            // The DAO query and the conversion to Record both run on the IO thread.
            dao.queryAll(sn).map { it.toRecord() }.let {
                // This launch uses viewModelScope's main dispatcher, which setting value requires.
                viewModelScope.launch {
                    _record.value = it.toList()
                    _isLoading.value = false
                }
            }
        }
    }


}
