/*
 * Holds the login screen's state (phone, code, agreement flag, busy flags and resend countdown) as
 * private mutable LiveData, each exposed read-only. sendCode validates the phone, sends an SMS
 * request, and on success starts a once-a-second countdown on a main-thread handler that ends at
 * -1. login checks the agreement, the phone and a four-digit code, then sends the login request.
 * On success it stores the token and user id in Profile and navigates away from Login; on failure
 * it shows a toast. onCleared cancels pending countdown ticks.
 */
package com.evtebex.weezing.ui.login

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.NavHostController
import com.android.volley.VolleyError
import com.evtebex.weezing.Profile
import com.evtebex.weezing.R
import com.evtebex.weezing.Weezing
import com.evtebex.weezing.network.JSONResponse
import com.evtebex.weezing.network.NetworkAPI
import com.evtebex.weezing.network.login.LoginRequest
import com.evtebex.weezing.network.login.LoginResponse
import com.evtebex.weezing.network.login.SmsRequest
import com.evtebex.weezing.ui.screen.Screen
import java.util.regex.Pattern
import javax.inject.Inject

class LoginViewModel @Inject constructor() : ViewModel() {

    private val _phone = MutableLiveData<String>("")
    val phone: LiveData<String> = _phone

    fun setPhone(phone: String) {
        // Inputs of 12 or more characters are dropped and the previous value stays, so at most 11
        // characters are kept, the length the phone pattern requires.
        if (phone.length < 12) {
            _phone.value = phone
        }
    }

    private val _code = MutableLiveData<String>("")
    val code: LiveData<String> = _code

    /**
     * -1 means no countdown is running; otherwise it holds the remaining seconds after a
     * successful SMS request.
     */
    private val _countDown = MutableLiveData(-1)
    val countDown: LiveData<Int> = _countDown

    fun setCode(code: String) {
        // Keeps at most 4 characters, matching the four-digit pattern checked in login.
        if (code.length < 5) {
            _code.value = code
        }
    }

    private val _isDoingLogin = MutableLiveData<Boolean>(false)
    val isDoingLogin: LiveData<Boolean> = _isDoingLogin

    private val _isAccept = MutableLiveData<Boolean>(false)
    val isAccept : LiveData<Boolean> = _isAccept
    fun accept(isAgree: Boolean) {
        _isAccept.value = isAgree
    }

    fun login(ctx: Context, nav: NavHostController) {
        if(_isAccept.value != true) {
            Toast.makeText(Weezing.instance, R.string.plz_accept_agreement, Toast.LENGTH_LONG).show()
            return
        }

        // Needs 11 digits starting with 1 and then 3 to 9; for example, 13812345678 passes and
        // 12812345678 fails.
        if(!Pattern.matches("^1[3-9]\\d{9}$", phone.value))
        {
            Toast.makeText(Weezing.instance, R.string.invalid_phone, Toast.LENGTH_LONG).show()
            return;
        }

        if(!Pattern.matches("^\\d{4}$", code.value)) {
            Toast.makeText(Weezing.instance, R.string.invalid_code, Toast.LENGTH_LONG).show()
            return;
        }

        _isDoingLogin.value = true

        // Validation above already matched these values, so the non-null assertions hold here.
        NetworkAPI.request(LoginRequest(_phone.value!!, _code.value!!)) { response : JSONResponse?, error : VolleyError? ->
            _isDoingLogin.value = false

            val resp = response?.resp<LoginResponse>()

            if(resp != null && resp.isSuccess()) {
                _isDoingLogin.value = false
                Profile.token = resp.data?.accessToken
                Profile.userId = resp.data?.userinfo?.userId
                // With isGuide false the user goes to Guide, otherwise to DeviceList; popUpTo with
                // inclusive removes Login so back does not return to it.
                if(!Profile.isGuide) {
                    nav.navigate(Screen.Guide.path) {
                        popUpTo(Screen.Login.path) {
                            inclusive = true
                        }
                    }
                } else {
                    nav.navigate(Screen.DeviceList.path) {
                        popUpTo(Screen.Login.path) {
                            inclusive = true
                        }
                    }
                }
                return@request
            }

            // The message comes from the network error first, then the server's msg, then a
            // generic string.
            Toast.makeText(
                Weezing.instance,
                error?.localizedMessage
                    ?: resp?.msg
                    ?: Weezing.instance.getString(R.string.unknown_error),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    private val _isSendingSms = MutableLiveData<Boolean>(false)
    val isSendingSms: LiveData<Boolean> = _isSendingSms
    /**
     * Bound to the main looper so the posted ticks may set LiveData values directly.
     */
    private val handler = Handler(Looper.getMainLooper())

    companion object {
        const val MIN_INTERVAL = 60 * 1000L
    }

    fun sendCode() {
        // Any value but false, including null, counts as a request in flight, and the call returns
        // silently.
        if(_isSendingSms.value != false)
            return

        if(!Pattern.matches("^1[3-9]\\d{9}$", phone.value))
        {
            Toast.makeText(Weezing.instance, R.string.invalid_phone, Toast.LENGTH_LONG).show()
            return;
        }
        _isSendingSms.value = true

        NetworkAPI.request(SmsRequest(_phone.value!!)) { response : JSONResponse?, error : VolleyError? ->
            _isSendingSms.value = false

            val resp = response?.resp<String>()

            if(resp != null && resp.isSuccess()) {
                // The first number is shown at once, and doCountDown updates it after one second.
                _countDown.value = 60
                doCountDown(System.currentTimeMillis())
                return@request
            }

            Toast.makeText(
                Weezing.instance,
                error?.localizedMessage
                    ?: resp?.msg
                    ?: Weezing.instance.getString(R.string.unknown_error),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    // Updates the remaining seconds once a second until MIN_INTERVAL has passed since start
    private fun doCountDown(start : Long)
    {
        handler.postDelayed({
            val duration = System.currentTimeMillis() - start
            // For example, after 1000 ms the value is (60000 - 1000) / 1000 = 59. At exactly 60000
            // ms it shows 0, and the next tick past that sets -1.
            if(duration > MIN_INTERVAL) {
                _countDown.value = -1
            } else {
                _countDown.value = ((MIN_INTERVAL - duration) / 1000L).toInt()
                doCountDown(start)
            }
        }, 1000L)
    }

    override fun onCleared() {
        // A null token removes every pending runnable, breaking the self-reposting countdown
        // chain.
        handler.removeCallbacksAndMessages(null)
    }
}
