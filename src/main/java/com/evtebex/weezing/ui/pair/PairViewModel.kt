/*
 * Sends one bind-device request for a pairing code and publishes the outcome through three
 * LiveData values: finished, success and a message for the user. All start as false or empty. The
 * response callback marks the request finished first, then fills in either the error text or the
 * parsed result.
 */
package com.evtebex.weezing.ui.pair

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evtebex.weezing.R
import com.evtebex.weezing.Weezing
import com.evtebex.weezing.network.NetworkAPI
import com.evtebex.weezing.network.device.BindDeviceRequest
import javax.inject.Inject

class PairViewModel @Inject constructor() : ViewModel() {

    private val _isPaired = MutableLiveData(false)
    val isPaired: LiveData<Boolean> get() = _isPaired

    private val handler = Handler(Looper.getMainLooper())

    private val _isSuccess = MutableLiveData(false)
    val isSuccess: LiveData<Boolean> get() = _isSuccess

    private val _tips = MutableLiveData("")
    val tips: LiveData<String> get() = _tips

    fun pair(value: String) {
        // The callback writes through value, which LiveData allows only on the main thread.
        NetworkAPI.request(BindDeviceRequest(value)) { response, error ->

            _isPaired.value = true
            // On a request error, success stays false and only the message changes.
            if (error != null) {
                _tips.value = error.localizedMessage
                return@request
            }
            // Stores the auth token sent in the response header, then parses the body
            val result = response?.resp<String>()
            // A missing response or result counts as failure.
            _isSuccess.value = result?.isSuccess() ?: false
            if (result?.isSuccess() == true) {
                _tips.value = Weezing.instance.getString(R.string.pair_success)
            } else {
                // Prefers the server's own message, falling back to a generic unknown-error
                // string.
                _tips.value = result?.msg ?: Weezing.instance.getString(R.string.unknown_error)
            }
        }
    }
}
