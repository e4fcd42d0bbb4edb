/*
 * Shows one switch that mirrors and sets a device mode through BluetrumManager.deviceCommManager.
 * On attach it registers an info callback and a notification callback under key 8, then requests
 * that key. Either callback stores the reported byte in mode and redraws the switch without firing
 * its listener. A user toggle goes through setMode, which drops unchanged values and sends a
 * WorkModeRequest after a 200 ms delay, and detaching unregisters both callbacks.
 */
package com.evsaza.jsoul.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import cn.jsoul.jsoul.R
import cn.zennelia.base.common.setNoRepeatClick
import com.blankj.utilcode.util.LogUtils
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.databinding.MovieModeViewBinding
import com.evsaza.jsoul.ext.applySwitchTints
import com.evsaza.jsoul.platform.bluetrum.BluetrumManager
import com.evsaza.jsoul.platform.bluetrum.sdk.DeviceCommManager
import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.payloadhandler.BytePayloadHandler
import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.request.DeviceInfoRequest
import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.request.WorkModeRequest
import com.evsaza.jsoul.ui.HelpPopup
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.cachapa.expandablelayout.ExpandableLayout
import com.dylanc.longan.getString

@SuppressLint("ViewConstructor")
class MovieModeViewBT @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseView(context, attrs) {


    lateinit var deviceInfo: DeviceInfo
    val binding = MovieModeViewBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.movie_mode_view, this, true)
    )

    /**
     * Last mode the device reported, where 1 shows the switch on; setMode compares against it, and
     * only the two callbacks below write it.
     */
    private var mode = 0
    /**
     * Pending delayed send. Each call to setMode cancels it, and one that passes its unchanged check
     * queues a new one.
     */
    private var modeJob: Job? = null

    private val deviceInfoCallback : DeviceCommManager.DeviceInfoCallback<Byte> = object : DeviceCommManager.DeviceInfoCallback<Byte> {
        override fun onReceiveInfo(value: Byte?) {
            // A null byte is ignored, leaving mode and the switch as they were.
            value ?: return
            LogUtils.e("主动获取的的游戏模式状态:$value")
            mode = value.toInt()
            setModeUi(mode)
        }
    }

    private val notificationCallback : DeviceCommManager.NotificationCallback<Byte> = object : DeviceCommManager.NotificationCallback<Byte> {
        override fun onReceiveNotification(value: Byte?) {
            value ?: return
            LogUtils.e("上报的游戏模式状态？:$value")
            mode = value.toInt()
            setModeUi(mode)
        }
    }

    @SuppressLint("StringFormatInvalid")
    @Suppress("DEPRECATION")
    private fun initHelpButton() {
        this.binding.ivHelp.setNoRepeatClick {
            HelpPopup.show(
                context,
                getString(R.string.movie_mode),
                getString(R.string.movie_mode_help_content),
                null,
                true
            )
        }
    }

    private fun setMode(value: Int) {
        LogUtils.i("当前模式是:$mode,要设置的是:$value")
        // Cancelling before the check means a quick on-then-off sends nothing: with mode 0,
        // toggling to 1 queues a send, and toggling back to 0 within 200 ms cancels it and then
        // returns on the unchanged check.
        modeJob?.cancel()
        if (mode == value) {
            LogUtils.i("mode is no changed")
            return
        }
        // With no lifecycle owner the launch is skipped, modeJob becomes null and no command goes
        // out; a launched job is cancelled along with that owner's lifecycle.
        modeJob = findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            delay(200)
            setModeCMD(value)
        }
    }

    private fun getGameModeCMD() {
        LogUtils.i("===getGameModeCMD")
        // No request callback is passed; the answer arrives through deviceInfoCallback, which
        // onAttachedToWindow registers for the same key.
        val cmd = DeviceInfoRequest(8.toByte())
        BluetrumManager.deviceCommManager.sendRequest(cmd,null)
    }

    private fun setModeCMD(value: Int) {
        val cmd = WorkModeRequest(value.toByte())
        BluetrumManager.deviceCommManager?.sendRequest(cmd, SetModeRequestCallback())
    }

    @SuppressLint("UseSwitchCompatOrMaterialCode")
    fun setModeUi(value: Int) {
        // Any value other than 1, such as 0 or 2, shows the switch off.
        val isChecked = (value == 1)
        //先移除监听器，再设置选中状态
        binding.scEnable.setOnCheckedChangeListener(null)
        // With the listener removed, this change does not reach setMode, so a reported state is
        // not sent back to the device.
        binding.scEnable.isChecked = isChecked
        // In this class the listener is attached only here, so the switch sends nothing until the
        // device has reported a mode at least once.
        binding.scEnable.setOnCheckedChangeListener(checkedChangeListener) // 重新设置监听器
    }

    private val checkedChangeListener = CompoundButton.OnCheckedChangeListener { btn, isChecked ->
        setMode(if (isChecked) 1 else 0)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) {
            return
        }
        //设置UI
        binding.scEnable.applySwitchTints(context)
        initHelpButton()
        //命令回调
        val deviceCommManager = BluetrumManager.deviceCommManager
        // Both callbacks are registered before the query below so its reply already has a handler.
        deviceCommManager.registerDeviceInfoCallback(8.toByte(), BytePayloadHandler::class.java, deviceInfoCallback)
        deviceCommManager.registerNotificationCallback(8.toByte(), BytePayloadHandler::class.java, notificationCallback)
        getGameModeCMD()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val deviceCommManager = BluetrumManager.deviceCommManager
        deviceCommManager.unregisterDeviceInfoCallback(8.toByte())
        deviceCommManager.unregisterNotificationCallback(8.toByte())
    }

    override fun getExpandableLayout(): ExpandableLayout? {
        return null
    }

    override fun getResetButton(): View? {
        return null
    }

    override fun getExpandButton(): View? {
        return null
    }

    companion object {
        /**
         * Use this rather than the constructor so that deviceInfo is set.
         */
        fun create(context: Context, deviceInfo: DeviceInfo): MovieModeViewBT {
            return MovieModeViewBT(context).apply {
                this.deviceInfo = deviceInfo
            }
        }
    }
}
