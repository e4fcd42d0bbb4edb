/*
 * Walks an Android screen through the prerequisites for Bluetooth LE use (runtime permissions, the
 * Bluetooth switch and, for the full check, the system location switch) and calls an
 * OnBleCanWorkListener once all of them pass. One of the init methods must run first, so that the
 * three activity-result launchers are registered on the given activity or fragment. Each
 * launcher's result handler re-enters the check, so a chain of popups, system dialogs and settings
 * screens keeps looping back until every step passes or the user cancels a popup. The pending
 * listener and the connect-only flag are kept in fields so that those later results know which
 * check to resume.
 */
package com.evsaza.jsoul.utils

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.provider.Settings

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope

import cn.jsoul.jsoul.R
import cn.zennelia.base.BaseApplication
import cn.zennelia.base.widget.ConfirmPopup
import cn.zennelia.base.widget.PermissionNeverAskPopup

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * ble权限申请和蓝牙GPS开启检查辅助类
 */
class BlePermissionUtil {
    /**
     * The launchers are created only by the init methods; until then they are null, and every
     * launch through them does nothing because of the safe calls.
     */
    private var enableBluetoothLauncher: ActivityResultLauncher<Intent>? = null
    private var permissionLauncher: ActivityResultLauncher<Array<String>>? = null
    private var locationSettingsLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * When fragment is set, the register helpers prefer it over activity, so a fragment init wins
     * even if initWithActivity was also called.
     */
    private var fragment: Fragment? = null
    private var activity: AppCompatActivity? = null
    /**
     * This is the scope of the registered screen; showGpsTip does nothing while it is null, that
     * is, before an init method runs.
     */
    private var lifecycleScope: LifecycleCoroutineScope? = null
    /**
     * Created on the first isBluetoothEnabled call from the application instance, so
     * BaseApplication.instance must be set by then or the !! throws.
     */
    private val bluetoothAdapter: BluetoothAdapter by lazy {
        val bluetoothManager = BaseApplication.instance!!.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        bluetoothManager.adapter
    }

    // 位置服务
    private val locationManager: LocationManager? by lazy {
        // Resolved lazily like the adapter; isLocationEnabled2 treats a null manager as location
        // being off.
        BaseApplication.instance!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    /**
     * Implemented by callers; onBleCanWork is called only after the chosen check finds every step
     * satisfied, possibly after several popups and system screens.
     */
    interface OnBleCanWorkListener {
        fun onBleCanWork()
    }

    init {
        LogUtils.i("初始化111")
    }

    /**
     * 请求开启蓝牙
     */
    fun requestEnableBluetooth() {
        // The system shows its own enable dialog, and its result arrives in handleBluetoothResult;
        // before an init method the launcher is null and nothing happens.
        val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        enableBluetoothLauncher?.launch(enableBtIntent)
    }

    private fun handleBluetoothResult(result: ActivityResult) {
        // On RESULT_OK the check that was started runs again from the start, so for the full check
        // the location step is still checked before onBleCanWork.
        if (result.resultCode == Activity.RESULT_OK) {
            LogUtils.i("打开蓝牙成功")
            // 再准备判断需要开启GPS
            if (mOnBLECanWorkListener == null) {
                LogUtils.i("mOnBLECanWorkListener不能为null")
                return
            }
            if (mConnectOnly) startCheckBleIsOk4Connect(mOnBLECanWorkListener!!) else startCheckBleIsOk(mOnBLECanWorkListener!!)
        } else {
            LogUtils.i("用户拒绝打开蓝牙")
            // A refusal shows the reminder popup, whose confirm button calls
            // requestEnableBluetooth again, so the user is asked repeatedly until they cancel the
            // popup.
            showEnableBluetoothPopup()
        }
    }

    /**
     * 请求开启GPS服务
     */
    fun requestLocationSettings() {
        // The settings screen's result code is ignored; handleLocationResult re-reads the location
        // switch instead.
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        locationSettingsLauncher?.launch(intent)
    }

    private fun handleLocationResult() {
        if (isLocationEnabled2()) {
            LogUtils.i("打开GPS成功")
            if (mOnBLECanWorkListener == null) {
                LogUtils.i("mOnBLECanWorkListener不能为null")
                return
            }
            // Resumes the full check from the start, so permissions and Bluetooth are verified
            // again before onBleCanWork.
            startCheckBleIsOk(mOnBLECanWorkListener!!)
        } else {
            LogUtils.i("用户拒绝打开GPS")
            // If location is still off, the GPS tip is shown again and its confirm button reopens
            // the settings, looping until the user cancels.
            showGpsTip(lifecycleScope)
        }
    }

    private fun handlePermissionResult(map: Map<String, Boolean>): Boolean {
        // True when any requested permission is refused, despite its name. For example,
        // {BLUETOOTH_SCAN=true, BLUETOOTH_CONNECT=false} takes the denial branch, while an empty
        // map skips it and re-runs the check.
        val isNotDenied = map.entries.isNotEmpty() && map.entries.any { !it.value }
        // 要么有一个拒绝授予，要么被拒绝（不再询问复选框），下面的回调不为空
        if (isNotDenied) {
            LogUtils.e("用户拒绝权限")
            val currentActivity = ActivityUtils.getTopActivity() ?: return true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // After a denial, shouldShowRequestPermissionRationale returning false for both
                // permissions is taken as the never-ask-again state, and PermissionNeverAskPopup
                // is shown with the nearby devices label; if either still wants a rationale, the
                // denial ends with no popup.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        currentActivity,
                        Manifest.permission.BLUETOOTH_SCAN,
                    ) && !ActivityCompat.shouldShowRequestPermissionRationale(currentActivity, Manifest.permission.BLUETOOTH_CONNECT)
                ) {
                    LogUtils.i("不再询问状态")
                    val getPermissionTip: String =
                        currentActivity.getString(R.string.nearby_devices)
                    PermissionNeverAskPopup.show(currentActivity, getPermissionTip) {}
                }
            } else {
                // Below Android 12 the same test uses the two location permissions, and the popup
                // gets the location label.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        currentActivity,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                    ) && !ActivityCompat.shouldShowRequestPermissionRationale(currentActivity, Manifest.permission.ACCESS_COARSE_LOCATION)
                ) {
                    val getPermissionTip: String =
                        currentActivity.getString(R.string.location)
                    PermissionNeverAskPopup.show(currentActivity, getPermissionTip) {}
                }
            }
            return false
        }
        // 如果开启GPS外设&&权限申请都搞定之后再去检查GPS是否开启
        if (mOnBLECanWorkListener == null) {
            LogUtils.i("mOnBLECanWorkListener不能为null")
            return true
        }
        // When everything is granted, the check recorded in mConnectOnly runs again, now passing
        // the permission step and moving on to the Bluetooth and location switches.
        if (mConnectOnly) startCheckBleIsOk4Connect(mOnBLECanWorkListener!!) else startCheckBleIsOk(mOnBLECanWorkListener!!)
        return false
    }

    /**
     * Uses the top activity rather than the registered screen; if there is none, no popup appears
     * and the chain stops.
     */
    private fun showEnableBluetoothPopup() {
        val currentActivity = ActivityUtils.getTopActivity() ?: return
        ConfirmPopup.create(
            currentActivity,
            ConfirmPopup.Options()
                .setTitle(currentActivity.getString(R.string.warm_reminder))
                .setMessage(currentActivity.getString(R.string.please_enable_bluetooth_first))
                .setCancelText(currentActivity.getString(R.string.cancel))
                .setAnimated(false)
                .setConfirmText(currentActivity.getString(R.string.confirm))
                .setFocusable(true)
                .setShowCancel(true),
        ) {
            // Confirm restarts the system enable request; cancel ends the flow without calling the
            // listener.
            if (it) {
                requestEnableBluetooth()
            }
        }
    }

    /**
     * The popup is built on the main thread 300 ms after the call, and the top activity is looked
     * up after that delay.
     */
    private fun showGpsTip(lifecycleScope: LifecycleCoroutineScope?) {
        lifecycleScope?.launch(Dispatchers.Main) {
            delay(300)
            val currentActivity = ActivityUtils.getTopActivity() ?: return@launch
            ConfirmPopup.create(
                currentActivity,
                ConfirmPopup.Options()
                    .setTitle(currentActivity.getString(R.string.warm_reminder))
                    .setMessage(currentActivity.getString(R.string.please_turn_on_the_gps))
                    .setConfirmText(currentActivity.getString(R.string.go_to_settings))
                    .setCancelText(currentActivity.getString(R.string.cancel))
                    .setAnimated(false)
                    .setAnimated(false)
                    .setFocusable(true)
                    .setShowCancel(true),
            ) {
                // Confirm opens location settings, whose return comes back through
                // handleLocationResult.
                if (it) {
                    requestLocationSettings()
                }
            }
        }
    }

    /**
     * 怕用户拒绝，说明原因
     */
    private fun showPermissionTipPopup(activity: AppCompatActivity) {
        // Runs in the passed activity's lifecycle scope, so the popup is dropped if that activity
        // is destroyed during the 300 ms delay.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            delay(300)
            LogUtils.i("showPermissionTipPopup-----------------")
            val getScanPermissionTipAllow: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                activity.getString(R.string.permission_of_scan_tip_allow_androids)
            } else {
                activity.getString(R.string.permission_of_scan_tip_allow)
            }
            ConfirmPopup.create(
                activity,
                ConfirmPopup.Options()
                    .setTitle(activity.getString(R.string.permission_of_scan_tip_title))
                    .setMessage(activity.getString(R.string.permission_of_scan_tip_content))
                    .setConfirmText(activity.getString(R.string.confirm))
                    .setCancelText(activity.getString(R.string.cancel))
                    .setAnimated(false)
                    .setAnimated(false)
                    .setFocusable(true)
                    .setShowDismiss(false)
                    .setShowCancel(true),
            ) { isConfirm ->
                if (isConfirm) {
                    // Requests the same sets as requiredPermissions through this instance's
                    // launcher, so the answer reaches handlePermissionResult via the registered
                    // screen, even though the popup sits on the passed activity. In the
                    // connect-only check this asks for BLUETOOTH_SCAN as well.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        permissionLauncher?.launch(
                            arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT),
                        )
                    } else {
                        permissionLauncher?.launch(
                            arrayOf(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                            ),
                        )
                    }
                }
            }
        }
    }

    // 系统是否开启位置服务
    fun isLocationEnabled2(): Boolean {
        fun isLocationEnabled1(locationManager: LocationManager?): Boolean {
            val gpsEnable = locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true
            val netWorkEnable = locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) == true
            LogUtils.i("gpsEnable:$gpsEnable, netWorkEnable:$netWorkEnable")
            return gpsEnable || netWorkEnable
        }

        // From Android 9 the single location switch is read; before that, location counts as on if
        // either the GPS or the network provider is enabled. A null manager yields false in both
        // paths.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            LogUtils.e("mLocationManager?.isLocationEnabled:" + locationManager?.isLocationEnabled)
            locationManager?.isLocationEnabled == true
        } else {
            isLocationEnabled1(locationManager)
        }
    }

    // 注销已注册的launcher
    fun unregisterLaunchers() {
        // The fields keep their references afterwards; calling an init method again registers new
        // launchers.
        enableBluetoothLauncher?.unregister()
        permissionLauncher?.unregister()
        locationSettingsLauncher?.unregister()
    }

    /**
     * 获取当前权限数组
     */
    private val requiredPermissions: Array<String>
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12 (S) and later use the nearby-devices permissions for scanning and
            // connecting; earlier versions use the location permissions instead.
            arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            )
        }

    /**
     * 初始化相关参数
     * @param activity
     */
    fun initWithActivity(activity: AppCompatActivity) {
        LogUtils.i("${BlePermissionUtil::class.java.getName()} init.....context:activity")
        // registerForActivityResult must be called before the activity is STARTED, so this belongs
        // in early setup such as onCreate.
        this@BlePermissionUtil.activity = activity
        lifecycleScope = activity.lifecycleScope
        registerBluetoothLauncher()
        registerPermissionLauncher()
        registerLocationSettingsLauncher()
    }

    /**
     * 初始化相关参数
     * @param context
     */
    fun initWithFragment(context: Fragment) {
        LogUtils.i("${BlePermissionUtil::class.java.getName()} init.....context:fragment")
        // The same registration timing applies to the fragment; if both init methods are used, the
        // register helpers choose the fragment.
        this@BlePermissionUtil.fragment = context
        lifecycleScope = context.lifecycleScope
        registerBluetoothLauncher()
        registerPermissionLauncher()
        registerLocationSettingsLauncher()
    }

    private fun registerLocationSettingsLauncher() {
        // The else branch dereferences activity, so this is only safe to reach after an init
        // method has set one of the two.
        if (fragment != null) {
            locationSettingsLauncher = fragment!!.registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
            ) { _: ActivityResult? ->
                handleLocationResult()
            }
        } else {
            locationSettingsLauncher = activity!!.registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
            ) { _: ActivityResult? ->
                handleLocationResult()
            }
        }
    }

    private fun registerPermissionLauncher() {
        if (fragment != null) {
            permissionLauncher = fragment!!.registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions(),
            ) { map: Map<String, Boolean> ->
                handlePermissionResult(
                    map
                )
            }
        } else {
            permissionLauncher = activity!!.registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions(),
            ) { map: Map<String, Boolean> ->
                handlePermissionResult(
                    map
                )
            }
        }
    }

    private fun registerBluetoothLauncher() {
        // 注册一个用于启动Intent并处理返回结果的调用者
        if (fragment != null) {
            enableBluetoothLauncher = fragment!!.registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
            ) { result -> handleBluetoothResult(result) }
        } else if (activity != null) {
            enableBluetoothLauncher = activity!!.registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
            ) { result -> handleBluetoothResult(result) }
        } else {
            enableBluetoothLauncher = null
        }
    }

    // 传递回来的回调对象
    private var mOnBLECanWorkListener: OnBleCanWorkListener? = null

    // Whether the running check is the connect-only one
    private var mConnectOnly = false

    /**
     * Full check, in order: required permissions, Bluetooth switch, location switch, then
     * onBleCanWork. Each missing step shows a popup and returns, and that popup's flow ends in a
     * launcher result that calls this again. For example: Bluetooth off → popup → system dialog →
     * RESULT_OK → re-run → location off → GPS tip → settings → re-run → onBleCanWork.
     */
    fun startCheckBleIsOk(onBLECanWorkListener: OnBleCanWorkListener) {
        mOnBLECanWorkListener = onBLECanWorkListener
        mConnectOnly = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!PermissionUtils.isGranted(*requiredPermissions)) {
                LogUtils.e("没有权限")
                // Without a top activity nothing is shown and the check stops silently.
                val currentActivity = ActivityUtils.getTopActivity() ?: return
                // 怕用户拒绝 检查是否不再询问状态
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        currentActivity,
                        Manifest.permission.BLUETOOTH_SCAN,
                    ) && ActivityCompat.shouldShowRequestPermissionRationale(currentActivity, Manifest.permission.BLUETOOTH_CONNECT)
                ) {
                    LogUtils.e("需要提示用户为什么要权限")
                    showPermissionTipPopup(currentActivity as AppCompatActivity)
                } else {
                    LogUtils.e("开始请求权限")
                    if (!currentActivity.isFinishing) {
                        showPermissionTipPopup(
                            currentActivity as AppCompatActivity,
                        )
                    }
                }
            } else {
                // 权限已经拿到了
                // 蓝牙开关未开启
                if (!isBluetoothEnabled()) {
                    showEnableBluetoothPopup()
                    return
                }
                if (!isLocationEnabled2()) {
                    showGpsTip(lifecycleScope)
                    return
                }
                LogUtils.e("Android12以上的全部权限和开关已经OK")
                onBLECanWorkListener.onBleCanWork()
            }
        } else {
            // Below Android 12 the same steps run with the location permission pair.
            if (!PermissionUtils.isGranted(*requiredPermissions)) {
                LogUtils.e("没有权限")
                val currentActivity = ActivityUtils.getTopActivity() ?: return
                // 怕用户拒绝 检查是否不再询问状态
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        currentActivity,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                    ) && ActivityCompat.shouldShowRequestPermissionRationale(
                        currentActivity,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                    )
                ) {
                    LogUtils.e("需要提示用户为什么要权限")
                    showPermissionTipPopup(currentActivity as AppCompatActivity)
                } else {
                    LogUtils.e("开始请求权限")
                    if (!currentActivity.isFinishing) {
                        showPermissionTipPopup(
                            currentActivity as AppCompatActivity,
                        )
                    }
                }
            } else {
                LogUtils.e("已获得权限")
                // 蓝牙开关未开启
                if (!isBluetoothEnabled()) {
                    showEnableBluetoothPopup()
                    return
                }
                if (!isLocationEnabled2()) {
                    showGpsTip(lifecycleScope)
                    return
                }
                LogUtils.e("Android12以下的全部权限和开关已经OK")
                LogUtils.e("onBLECanWorkListener.onStartBLEWork()222")
                onBLECanWorkListener.onBleCanWork()
            }
        }
    }

    /**
     * 仅检查Connect权限和蓝牙开关
     */
    fun startCheckBleIsOk4Connect(onBLECanWorkListener: OnBleCanWorkListener) {
        // Connect-only check with no location step. On Android 12 and later only BLUETOOTH_CONNECT
        // is tested; below 12 only the Bluetooth switch is checked.
        mOnBLECanWorkListener = onBLECanWorkListener
        mConnectOnly = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!PermissionUtils.isGranted(Manifest.permission.BLUETOOTH_CONNECT)) {
                LogUtils.e("没有连接权限")
                val currentActivity = ActivityUtils.getTopActivity() ?: return
                // 怕用户拒绝 检查是否不再询问状态
                if (ActivityCompat.shouldShowRequestPermissionRationale(currentActivity, Manifest.permission.BLUETOOTH_CONNECT)) {
                    LogUtils.e("需要提示用户为什么要连接权限")
                    showPermissionTipPopup(currentActivity as AppCompatActivity)
                } else {
                    // 直接申请权限
                    LogUtils.e("开始请求连接权限")
                    permissionLauncher?.launch(arrayOf(Manifest.permission.BLUETOOTH_CONNECT))
                }
            } else {
                // 蓝牙开关未开启
                if (!isBluetoothEnabled()) {
                    showEnableBluetoothPopup()
                    return
                }
                LogUtils.e("Android12以上的连接权限和蓝牙开关已经OK")
                onBLECanWorkListener.onBleCanWork()
            }
        } else {
            if (!isBluetoothEnabled()) {
                showEnableBluetoothPopup()
                return
            }
            LogUtils.e("Android12以下不需要Connect权限，蓝牙开关已经开启，执行：onStartBLEWork")
            onBLECanWorkListener.onBleCanWork()
        }
    }

    /**
     * The first call forces the lazy adapter to be created.
     */
    private fun isBluetoothEnabled(): Boolean = bluetoothAdapter.isEnabled

    companion object {
        /**
         * 检查是否有蓝牙连接权限
         * @return true表示有权限，false表示无权限
         */
        fun hasConnectPermission(): Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Static, so it can be queried without an instance or registered launchers; it does
            // not look at the Bluetooth switch.
            PermissionUtils.isGranted(Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            true // Android 12以下不需要BLUETOOTH_CONNECT权限
        }
    }
}
