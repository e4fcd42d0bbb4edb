/*
 * A settings row with one switch that reads and writes the same kind of on/off flag through the
 * Bluetrum DeviceCommManager. On attach it registers boolean handlers for command 0x29, covering
 * both the info reply and notifications, and an integer response handler for 0x42. It then starts
 * observing the shared state and requests 0x29. Values from the device update both the switch and
 * an app-scoped ShareViewModel, whose LiveData keeps every observing row in step. User toggles are
 * sent as 0x42 after a 200 ms delay, and detaching undoes every registration and cancels any
 * pending send.
 */
package com.evsaza.jsoul.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import cn.jsoul.jsoul.R
import cn.zennelia.base.architecture.MyUnPeekLiveData
import cn.zennelia.base.base.BaseActivity
import cn.zennelia.base.base.BaseViewModel
import com.blankj.utilcode.util.LogUtils
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.databinding.SpatialaudioViewBinding
import com.evsaza.jsoul.ext.applySwitchTints
import com.evsaza.jsoul.platform.bluetrum.BluetrumManager
import com.evsaza.jsoul.platform.bluetrum.sdk.DeviceCommManager
import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.Request
import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.payloadhandler.BooleanPayloadHandler
import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.payloadhandler.IntegerPayloadHandler
import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.request.BooleanRequest
import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.request.DeviceInfoRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SpatialAudioViewBT(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {
    private var deviceInfo: DeviceInfo? = null
    /**
     * Fetched lazily from the host activity. The context must be a BaseActivity, or the cast
     * throws ClassCastException on first use, which happens in onAttachedToWindow.
     */
    private val mShareViewModel: ShareViewModel by lazy {
        (context as BaseActivity<*>).getAppViewModel(ShareViewModel::class.java)
    }

    /**
     * Keeps the last known flag both as LiveData for observers and as isEnabled for direct reads.
     * setEnabledValue updates the two together.
     */
    class ShareViewModel : BaseViewModel() {
        private val enabledLiveData = MyUnPeekLiveData<Boolean>()
        var isEnabled: Boolean = false
            private set


        fun getEnabledLiveData(): LiveData<Boolean> {
            return enabledLiveData
        }

        fun setEnabledValue(enabled: Boolean) {
            // Assigning LiveData.value has to happen on the main thread.
            enabledLiveData.value = enabled
            isEnabled = enabled
        }
    }

    private val binding =
        SpatialaudioViewBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.spatialaudio_view, this, true)
        )


    /**
     * Handles the reply to the 0x29 info request. A null result is treated as off.
     */
    private val infoCallback =
        object :
            DeviceCommManager.DeviceInfoCallback<Boolean> {
            override fun onReceiveInfo(result: Boolean?) {
                LogUtils.e("得到空间音频开关:${result}}")
                applyEnableState(result == true)
                mShareViewModel.setEnabledValue(result == true)
            }
        }

    /**
     * Handles unsolicited 0x29 notifications in the same way as the info reply.
     */
    private val notificationCallback =
        object : DeviceCommManager.NotificationCallback<Boolean> {
            override fun onReceiveNotification(result: Boolean?) {
                LogUtils.e("得到空间音频开关:${result}}")
                applyEnableState(result == true)
                mShareViewModel.setEnabledValue(result == true)
            }
        }

    private val checkedListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
        onSwitchChecked(isChecked)
    }

    private fun onSwitchChecked(isChecked: Boolean) {
        // Cancelling the previous job debounces rapid toggles; turning on and then off within 200
        // ms sends only false. Without a view-tree lifecycle owner, no job starts and nothing is
        // sent, but the switch still updates.
        scopeJob?.cancel()
        scopeJob = findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            delay(200)
            setSpatialAudioStatusCMD(isChecked)
        }
        applyEnableState(isChecked)
    }

    private var scopeJob: Job? = null
    /**
     * Applies the shared value without sending anything, because applyEnableState detaches the
     * toggle listener first.
     */
    private val shareObserver = Observer<Boolean> { spatialAudioEnabled ->
        LogUtils.i("收到share的状态,空间音频是否打开:${spatialAudioEnabled}")

        applyEnableState(spatialAudioEnabled)
    }

    companion object {
        fun create(context: Context, device: DeviceInfo): SpatialAudioViewBT {
            val spatialAudioViewBT = SpatialAudioViewBT(context)
            spatialAudioViewBT.setDeviceInfo(device)
            return spatialAudioViewBT
        }
    }

    fun setDeviceInfo(device: DeviceInfo) {
        this.deviceInfo = device
    }

    fun applyEnableState(enable: Boolean) {
        // Detaching the listener around the isChecked write stops state coming from the device or
        // ShareViewModel from triggering onSwitchChecked.
        binding.scEnable.setOnCheckedChangeListener(null)
        binding.scEnable.isChecked = enable
        binding.scEnable.setOnCheckedChangeListener(checkedListener)

        setStyleByDeviceRealEnableStatus(enable)
    }

    private fun setStyleByDeviceRealEnableStatus(realEnable: Boolean) {}

    private fun initSwitch() {
        //写死关闭
        setStyleByDeviceRealEnableStatus(false)
        binding.scEnable.applySwitchTints(context)
        // Attaches the listener without setting isChecked, so the switch shows its layout state
        // until the 0x29 reply arrives.
        binding.scEnable.setOnCheckedChangeListener(checkedListener)
    }

    private fun setSpatialAudioStatusCMD(
        enable: Boolean
    ) {
        // When deviceCommManager is null, the request is skipped and no callback runs.
        BluetrumManager.deviceCommManager?.sendRequest(
            BooleanSettingRequest(
                0x42.toByte(), enable
            ),
            object : DeviceCommManager.RequestCallback {
                override fun onComplete(request: Request, result: Any?) {
                    LogUtils.i("setSpatialAudioStatusCMD request:${request.command.toInt()},${request.payload.contentToString()},result:$result")
                    // The shared state comes from the first byte of request.payload, the request
                    // as sent. A value of 1 stores true and anything else stores false, while an
                    // empty payload leaves the shared state unchanged.
                    if (request.payload.isNotEmpty()) {
                        val payloadByte = request.payload[0]
                        LogUtils.i("打开空间音频回复结果:${payloadByte.toInt()}")
                        mShareViewModel.setEnabledValue(payloadByte.toInt() == 1)
                    }
                }

                // A timeout is only logged, so the switch keeps its toggled state and
                // ShareViewModel keeps its old value.
                override fun onTimeout(request: Request) {
                    LogUtils.i("setSpatialAudioStatusCMD onTimeout:${request.command.toInt()}")
                }
            })
    }

//    0 - 关闭
//    1 - 打开
    private fun getSpatialAudioStatusCMD(
    ) {
        // Because of !!, a null deviceCommManager throws NullPointerException here during
        // onAttachedToWindow. The null callback means the reply reaches infoCallback through the
        // 0x29 registration.
        BluetrumManager.deviceCommManager!!.sendRequest(
            DeviceInfoRequest(
                0x29.toByte()
            ), null
        )
    }

    /**
     * Passes the command byte and flag straight to BooleanRequest.
     */
    class BooleanSettingRequest(private val command: Byte, private val enabled: Boolean) :
        BooleanRequest(command, enabled)

    fun observeShareStatus() {
        /**
         * Uses the activity as lifecycle owner, so the context must be an AppCompatActivity. The
         * observer stays until stopObservingShareStatus runs or the activity is destroyed.
         */
        mShareViewModel.getEnabledLiveData().observe(context as AppCompatActivity, shareObserver)
    }

    fun stopObservingShareStatus() {
        mShareViewModel.getEnabledLiveData().removeObserver(shareObserver)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The handlers are registered before getSpatialAudioStatusCMD sends its request, so the
        // 0x29 reply has somewhere to go.
        BluetrumManager.deviceCommManager?.registerDeviceInfoCallback(
            0x29.toByte(),
            BooleanPayloadHandler::class.java, infoCallback
        )
        BluetrumManager.deviceCommManager?.registerResponseCallable(
            0x42.toByte(),
            IntegerPayloadHandler::class.java
        )

        BluetrumManager.deviceCommManager?.registerNotificationCallback(
            0x29.toByte(),
            BooleanPayloadHandler::class.java, notificationCallback
        )
        initSwitch()
        observeShareStatus()
        getSpatialAudioStatusCMD()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        BluetrumManager.deviceCommManager?.unregisterDeviceInfoCallback(0x29.toByte())
        BluetrumManager.deviceCommManager?.unregisterResponseCallable(0x42.toByte())
        BluetrumManager.deviceCommManager?.unregisterNotificationCallback(0x29.toByte())
        stopObservingShareStatus()
        // Cancelling here stops a toggle made in the last 200 ms from being sent after the row is
        // detached.
        scopeJob?.cancel()
    }
}
