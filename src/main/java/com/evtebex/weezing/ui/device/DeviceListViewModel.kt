/*
 * Holds the device-list screen state as LiveData, fed by NetworkAPI requests and a record DAO.
 * loadData queries the device list, keeps only the first device, copies the notification switches
 * from Profile onto it and launches a coroutine block for its recent records. Play test, unbind
 * and the resume refresh return early when no device is loaded, while the notification toggles
 * still update LiveData and Profile. Every network callback first passes its error through
 * handleError, which redirects to login on HTTP 401 and stops further handling. As a lifecycle
 * observer, onResume rechecks notification access and reloads records.
 */
package com.evtebex.weezing.ui.device

import android.os.Build
import android.os.HandlerThread
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.android.volley.VolleyError
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.evtebex.weezing.Profile
import com.evtebex.weezing.R
import com.evtebex.weezing.Weezing
import com.evtebex.weezing.extension.isNotificationServiceEnable
import com.evtebex.weezing.model.Device
import com.evtebex.weezing.model.Record
import com.evtebex.weezing.model.database.SharedDatabase
import com.evtebex.weezing.model.database.toRecord
import com.evtebex.weezing.network.JSONResponse
import com.evtebex.weezing.network.NetworkAPI
import com.evtebex.weezing.network.Response
import com.evtebex.weezing.network.device.DeviceData
import com.evtebex.weezing.network.device.QueryDeviceListRequest
import com.evtebex.weezing.network.device.UnbindDeviceRequest
import com.evtebex.weezing.network.push.PushRequest
import com.evtebex.weezing.ui.screen.Screen
import java.lang.reflect.ParameterizedType
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Injected with an empty constructor; the DAO comes from the SharedDatabase singleton, and strings
 * and toasts go through Weezing.instance.
 */
class DeviceListViewModel @Inject constructor() : ViewModel(), LifecycleObserver {

    internal val dao = SharedDatabase.database.recordDao()
    private val _devices = MutableLiveData(ArrayList<Device>())
    /**
     * Holds at most one device, because loadData and unbindDevice only ever set an empty list or a
     * single-element list.
     */
    val device: LiveData<ArrayList<Device>> = _devices
    private val backThread = HandlerThread("backThread")

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Rechecked on every resume, so a change made outside the app shows up when the screen
        // comes back to the foreground.
        _isGrantedNotificationPermission.value = isNotificationServiceEnable(Weezing.instance)

        // Skipped until loadData has produced a device; stored records are looked up by that
        // device's sn.
        device.value?.firstOrNull()?.let {
            viewModelScope.launch {
                // Database rows are mapped to Record with toRecord before they are handed to the
                // publishing block.
                val currentRecord = dao.queryRecent(it.sn).map {
                    it.toRecord()
                }

                viewModelScope.launch(
                    block = PublishResumedRecords(this@DeviceListViewModel, currentRecord)
                )
            }
        }
    }

    /**
     * Defaults to true until the first onResume computes the real value.
     */
    private val _isGrantedNotificationPermission = MutableLiveData(true)
    val isGrantedNotificationPermission: LiveData<Boolean> = _isGrantedNotificationPermission

    /**
     * A non-null value is the loading message to show, and null means idle; only unbindDevice sets
     * it.
     */
    private val _isLoading = MutableLiveData<String?>(null)
    val isLoading: LiveData<String?> = _isLoading

    private val _showUnbindAlert = MutableLiveData(false)
    val showUnbindAlert: LiveData<Boolean> = _showUnbindAlert

    internal val _record = MutableLiveData(listOf<Record>())
    val record: LiveData<List<Record>> = _record

    /**
     * Image shown alongside errorTips; only loadData reassigns it.
     */
    var errorImage: Int = R.mipmap.ic_network_error
        private set

    private val _errorTips = MutableLiveData<String?>(null)
    val errorTips: LiveData<String?> = _errorTips

    private val _enableAlipayNotification = MutableLiveData(true)
    val enableAlipayNotification: LiveData<Boolean> = _enableAlipayNotification

    private val _enableWechatNotification = MutableLiveData(true)
    val enableWechatNotification: LiveData<Boolean> = _enableWechatNotification

    fun closeAlert() {
        _showUnbindAlert.value = false
    }

    fun showAlert() {
        _showUnbindAlert.value = true
    }

    fun playTest(nav: NavHostController) {
        // Returns without a request when no device is loaded, although the device itself is not
        // part of the request.
        device.value?.firstOrNull() ?: return

        // Profile.token!! throws when no token is stored, so this needs a logged-in session.
        val pushRequest = PushRequest(
            "03",
            "1",
            Profile.token!!
        )
        // Called before sending, so the request goes out already signed.
        pushRequest.signature()

        // A 401 ends in navigation with no toast; any other error shows its localizedMessage.
        NetworkAPI.selfRequest(pushRequest) response@{ response, error ->
            if (!handleError(error, nav)) return@response

            if (error == null) {
                Toast.makeText(
                    Weezing.instance,
                    Weezing.instance.getString(R.string.test_success),
                    Toast.LENGTH_LONG
                ).show()
            } else {
                Toast.makeText(
                    Weezing.instance,
                    error.localizedMessage ?: Weezing.instance.getString(R.string.unknown_error),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    fun loadData(nav: NavHostController) {
        val data = QueryDeviceListRequest()
        NetworkAPI.request(data) response@{ response, error ->
            if (!handleError(error, nav)) return@response

            // On a network error the tips are set, but parsing still runs, so a cached or null
            // response can still clear or fill the list below; an answer clears them.
            if (error != null) {
                _errorTips.value = Weezing.instance.getString(R.string.network_error)
                errorImage = R.mipmap.ic_network_error
            } else {
                _errorTips.value = null
            }

            // Built by hand as Response<List<DeviceData>> because convertResponse's default uses
            // T::class.java, which for a List would drop the DeviceData element type.
            val deviceListType: ParameterizedType = Types.newParameterizedType(
                Response::class.java,
                Types.newParameterizedType(List::class.java, DeviceData::class.java)
            )

            val deviceListResponse =
                convertResponse<List<DeviceData>>(response, deviceListType)
            val data = deviceListResponse?.data

            // Only the first entry is kept even if several devices come back; null or empty data
            // empties the list.
            if (!data.isNullOrEmpty()) {
                val device = data.first().toDevice()
                _devices.value = arrayListOf(device)
                Profile.currentDeviceSN = device.sn

                // Switch states come from Profile rather than the server data, so earlier toggles
                // survive a reload.
                device.enableAlipayNotification = Profile.isEnableAlipay
                device.enableWechatNotification = Profile.isEnableWechat

                _enableAlipayNotification.value = device.enableAlipayNotification
                _enableWechatNotification.value = device.enableWechatNotification

                viewModelScope.launch(
                    block = LoadRecentRecords(this@DeviceListViewModel, device)
                )
            } else {
                _devices.value = arrayListOf()
            }
        }
    }

    /**
     * Writes to Profile even when no device is loaded, so the choice is applied to the next device
     * loadData fetches.
     */
    fun enableWechatNotification(isEnable: Boolean) {
        val device = _devices.value?.firstOrNull()
        device?.enableWechatNotification = isEnable
        _enableWechatNotification.value = isEnable
        Profile.isEnableWechat = isEnable
    }

    fun enableAlipayNotification(isEnable: Boolean) {
        val device = _devices.value?.firstOrNull()
        device?.enableAlipayNotification = isEnable
        _enableAlipayNotification.value = isEnable
        Profile.isEnableAlipay = isEnable
    }

    fun unbindDevice(nav: NavHostController) {
        // No request is made and no loading message appears when there is no device.
        val sn = _devices.value?.firstOrNull()?.sn ?: return
        _isLoading.value = Weezing.instance.getString(R.string.unbinding)
        val unbindDeviceRequest = UnbindDeviceRequest(sn)

        NetworkAPI.request(unbindDeviceRequest) { response, error ->
            _isLoading.value = null

            if (!handleError(error, nav)) return@request
            val unbindResponse = convertResponse<String>(response)

            // Code 0 counts as success; a missing response or any other code shows msg or a
            // generic error.
            if (unbindResponse?.code == 0) {
                _devices.value = arrayListOf()
                Toast.makeText(
                    Weezing.instance,
                    Weezing.instance.getString(R.string.unbind_success),
                    Toast.LENGTH_LONG
                ).show()
            } else {
                Toast.makeText(
                    Weezing.instance,
                    unbindResponse?.msg ?: Weezing.instance.getString(R.string.unknown_error),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Parses a response body as Response<T>, T given by type when it is itself generic; null
     * without a response.
     */
    private inline fun <reified T> convertResponse(
        response: JSONResponse?,
        type: ParameterizedType = Types.newParameterizedType(Response::class.java, T::class.java)
    ): Response<T>? = response?.resp<T>(type)

    // Sends the user to the login screen on 401 and returns false; otherwise returns true.
    private fun handleError(error: VolleyError?, nav: NavHostController?): Boolean {
        if (error?.networkResponse?.statusCode == 401) {
            // popUpTo with inclusive removes the device list from the back stack, and
            // launchSingleTop keeps a second login copy from stacking on top.
            nav?.navigate(Screen.Login.path) {
                launchSingleTop = true
                popUpTo(Screen.DeviceList.path) {
                    inclusive = true
                }
            }
            return false
        }

        return true
    }

    /**
     * Maps the uppercased manufacturer to a query suffix, for example "Redmi" becomes "REDMI" and
     * gives "?type=redmi"'s group "?type=xiaomi"; unknown makers get "".
     */
    fun helperArg(): String = when (Build.MANUFACTURER.uppercase()) {
        "HUAWEI", "HONOR" -> "?type=huawei"
        "XIAOMI", "REDMI" -> "?type=xiaomi"
        "OPPO", "ONEPLUS", "REALME" -> "?type=oppo"
        "VIVO", "IQOO" -> "?type=vivo"
        else -> ""
    }
}
