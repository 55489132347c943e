/*
 * Screen that prefills the network name from the phone's current Wi-Fi. On the button it takes its
 * own FunSDK user id and starts the SDK's Wi-Fi setup with the name and password for up to 60
 * seconds. The SDK answers through OnFunSDKResult with DEV_WIFI_CONFIG, which clears the searching
 * state and either shows FunError's text or names the camera and closes. onDestroy stops the setup
 * and releases the id, so leaving the screen ends the search.
 */
package management.lxgdgj.com.xmcamera.act

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Message
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter
import com.lib.EUIMSG
import com.lib.FunSDK
import com.lib.IFunSDKResult
import com.lib.MsgContent

import management.lxgdgj.com.xmcamera.FunError
import management.lxgdgj.com.xmcamera.R

/**
 * Puts a new camera on the phone's Wi-Fi: the user enters the network name and password, which
 * are sent to cameras waiting for network setup; the search ends when one joins or time is up.
 */
class CameraWifiConfigurationStep1Activity : BaseActivity<Any, BasePresenter<Any>>(), IFunSDKResult {

    companion object {
        /**
         * 60 000 ms, handed to the SDK as the search time.
         */
        private const val SEARCH_TIMEOUT_MS = 60 * 1000
    }

    private var mUserId = 0
    /**
     * True from startConfig until the answer arrives; it blocks a second start and disables the
     * button.
     */
    private var mSearching = false

    override fun setLayID(): Int = R.layout.activity_camera_wifi_configuration_step1

    override fun initPresenter(): BasePresenter<Any> = BasePresenter()

    override fun todo() {
        setToolbarTitle("摄像头配网")
        findViewById<EditText>(R.id.et_wifi_ssid).setText(currentSsid())
        findViewById<View>(R.id.btn_start_config).setOnClickListener { startConfig() }
    }

    /** The Wi-Fi network the phone is on, or "" when it cannot be read. */
    private fun currentSsid(): String {
        return try {
            val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            // connectionInfo may be null, and a readable name comes wrapped in quotes.
            val ssid = wifiManager.connectionInfo?.ssid ?: ""
            // Android reports the unknown-ssid placeholder when the name cannot be read, for
            // example without location permission, and that is shown as empty; "\"Home\"" becomes
            // Home.
            if (ssid == "<unknown ssid>") "" else ssid.removeSurrounding("\"")
        } catch (e: SecurityException) {
            ""
        }
    }

    private fun startConfig() {
        if (mSearching) {
            return
        }
        val ssid = findViewById<EditText>(R.id.et_wifi_ssid).text.toString().trim()
        // The password is not trimmed, since spaces can belong to it; an empty one is sent as it
        // is.
        val psw = findViewById<EditText>(R.id.et_wifi_psw).text.toString()
        if (isEmpty(ssid)) {
            showToast("请输入Wi-Fi名称")
            return
        }
        // The id is taken once per screen and released in onDestroy.
        if (mUserId == 0) {
            mUserId = FunSDK.GetId(mUserId, this)
        }
        showSearching(true)
        FunSDK.DevStartWifiConfig(mUserId, ssid, psw, SEARCH_TIMEOUT_MS, 0)
    }

    private fun showSearching(searching: Boolean) {
        mSearching = searching
        val state = findViewById<TextView>(R.id.tv_config_state)
        state.visibility = if (searching) View.VISIBLE else View.GONE
        state.text = "正在搜索待配网的摄像头…"
        findViewById<View>(R.id.btn_start_config).isEnabled = !searching
    }

    override fun OnFunSDKResult(msg: Message, ex: MsgContent): Int {
        // Other message types are ignored and leave the searching state as it is.
        if (msg.what == EUIMSG.DEV_WIFI_CONFIG) {
            showSearching(false)
            if (msg.arg1 < 0) {
                showToast("未找到摄像头：" + FunError.getErrorStr(msg.arg1))
            } else {
                // ex.str names the camera that joined; a null value is shown as empty.
                showToast("摄像头 ${ex.str ?: ""} 已连接Wi-Fi")
                finish()
            }
        }
        return 0
    }

    override fun onDestroy() {
        // Only when an id was taken: the search is stopped before the id is unregistered.
        if (mUserId != 0) {
            FunSDK.DevStopWifiConfig(mUserId)
            FunSDK.UnRegUser(mUserId)
        }
        super.onDestroy()
    }
}
