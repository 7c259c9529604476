/*
 * Keeps a nullable View in LiveData so observers learn when setUpdateView replaces it.
 */
package com.evtebex.weezing.ui.webview

import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import javax.inject.Inject

class WebViewModel @Inject constructor() : ViewModel() {
    private val _view = MutableLiveData<View?>(null)
    val view: LiveData<View?> = _view
    fun setUpdateView(view: View?) {
        // LiveData requires this assignment to run on the main thread.
        _view.value = view
    }
}
