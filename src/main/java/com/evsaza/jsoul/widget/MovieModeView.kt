/*
 * Shows a switch that toggles a device between normal and movie mode and keeps it in step with the
 * device through the RCSP controller. When the view is attached, it registers a TWS listener,
 * resets the switch to normal mode and asks the device for its work mode. The reply arrives
 * through WorkModeCallback, which calls applyMode to set the switch without sending anything back.
 * User toggles pass through onModeSwitchChanged to setMode, which debounces them and then sends
 * the new mode. setDevice must run before attachment, because both requests read mDevice.
 */
package com.evsaza.jsoul.widget

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import cn.jsoul.jsoul.R
import cn.zennelia.base.BaseApplication
import cn.zennelia.base.common.setNoRepeatClick
import com.blankj.utilcode.util.LogUtils
import com.jieli.bluetooth.impl.rcsp.RCSPController
import com.jieli.bluetooth.interfaces.rcsp.callback.OnTwsEventListener
import com.jieli.bluetooth.utils.BluetoothUtil
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.data.viewmodel.InfoSyncViewModel
import com.evsaza.jsoul.databinding.MovieModeViewBinding
import com.evsaza.jsoul.ext.applySwitchTints
import com.evsaza.jsoul.ui.HelpPopup
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.cachapa.expandablelayout.ExpandableLayout
import resources.ViewStrings as ViewResources

class MovieModeView(context: Context, attrs: AttributeSet? = null) :
    BaseView(context, attrs) {
    /**
     * This view has no reset button, and the two overrides below also return no expand button and
     * no expandable layout.
     */
    override fun getResetButton(): View? {
        return null
    }

    override fun getExpandButton(): View? {
        return null
    }

    override fun getExpandableLayout(): ExpandableLayout? {
        return null
    }

    companion object {
        /**
         * Sets the device right after construction, so mDevice is ready before the view can be
         * attached.
         */
        fun create(
            context: Context,
            device: DeviceInfo
        ): MovieModeView {
            val view = MovieModeView(context)
            view.setDevice(device)
            return view
        }
    }

    /**
     * Inflates the layout straight into this view (attach to root is true) and binds its children.
     */
    private val binding: MovieModeViewBinding =
        MovieModeViewBinding.bind(LayoutInflater.from(context).inflate(R.layout.movie_mode_view,this,true))


    /**
     * Its edrAddress is used both to find the remote device for requests and to filter TWS events.
     */
    private lateinit var mDevice: DeviceInfo
    fun setDevice(deviceWrapper: DeviceInfo) {
        this.mDevice = deviceWrapper
    }

    // 1 = normal mode, 2 = movie mode
    private var mode = 1

    /**
     * Re-reads the work mode only when the controller reports op 0 from this view's own device.
     * Events from other devices, and other ops, are ignored.
     */
    private val twsListener = object : OnTwsEventListener() {
        override fun onDeviceRequestOp(device: BluetoothDevice?, op: Int) {
            super.onDeviceRequestOp(device, op)
            if(device != null && device.address == mDevice.edrAddress && op == 0){
                getWorkModeCMD()
            }
        }
    }

    /**
     * Because a programmatic change never reaches setMode, the device is not sent back a value it
     * has just reported.
     */
    fun setSwitchChecked(set: Boolean){
        binding.scEnable.apply {
            setOnCheckedChangeListener(null)//避免监听回调
            isChecked = set
            setOnCheckedChangeListener(checkedListener)
        }
    }

    /**
     * Stores the mode before it moves the switch, so a later setMode with the same value is
     * skipped. For example, applyMode(2) sets mode to 2 and checks the switch. A value other than
     * 1 or 2 leaves the switch as it is and only reattaches the listener.
     */
    fun applyMode(mode: Int){
        this.mode = mode
        LogUtils.v("工作模式:$mode")
        when (this.mode) {
            1 -> {
                setSwitchChecked(false)
            }
            2 -> {
                setSwitchChecked(true)
            }else -> {
                binding.scEnable.setOnCheckedChangeListener(checkedListener)
        }
        }
    }

    /**
     * Attached only by setSwitchChecked and applyMode, so it fires only for user toggles.
     */
    private val checkedListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        onModeSwitchChanged(buttonView, isChecked)
    }

    private val mInfoSyncViewModel by lazy {
        val application = BaseApplication.appContext as BaseApplication
        ViewModelProvider(application).get(InfoSyncViewModel::class.java)
    }

    /**
     * Waits 50 ms, then requests settings info with value 32. WorkModeCallback applies the reply
     * to this view. Nothing is sent if there is no lifecycle owner or no remote device for the
     * address.
     */
    private fun getWorkModeCMD() {
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            delay(50)
            val device = BluetoothUtil.getRemoteDevice(mDevice.edrAddress) ?: return@launch
            RCSPController.getInstance().getDeviceSettingsInfo(
                device,
                32,
                WorkModeCallback(this@MovieModeView)
            )
        }
    }

    private fun initHelpButton() {
        binding.ivHelp.setNoRepeatClick {
            HelpPopup.show(
                context,
                ViewResources.getString(this, R.string.movie_mode),
                ViewResources.getString(this, R.string.movie_mode_help_content),
                null,
                true
            )
        }
    }

    /**
     * Checked maps to mode 2 and unchecked to mode 1.
     */
    private fun onModeSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        setMode(if (isChecked) 2 else 1)
    }



    /**
     * Holds the pending debounced send, so a newer toggle or detaching can cancel it.
     */
    private var modeJob: Job? = null

    /**
     * Each call cancels the pending job, so only the last change within 200 ms goes out. For
     * example, from mode 1, toggling on and then off quickly cancels the first job. The second job
     * then finds mode already 1 and sends nothing.
     */
    private fun setMode(mode: Int) {
        modeJob?.cancel()
        modeJob = findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            delay(200)
            if (mode == this@MovieModeView.mode) {
                LogUtils.v("当前已经是${mode}了，return")
                return@launch
            }
            this@MovieModeView.mode = mode

            val device = BluetoothUtil.getRemoteDevice(mDevice.edrAddress) ?: return@launch

            // Sends the new mode as a single byte under setting value 5.
            RCSPController.getInstance()
                .modifyDeviceSettingsInfo(
                    device,
                    5, byteArrayOf(mode.toByte()), ModeCallback()
                )
        }
    }

    /**
     * applyMode(1) shows normal mode and attaches the toggle listener until the read requested
     * last returns the device's actual mode.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.scEnable.applySwitchTints(context)

        RCSPController.getInstance().addOnTwsEventListener(twsListener)
        applyMode(1)
        initHelpButton()
        getWorkModeCMD()
    }

    /**
     * Unregisters the listener added on attach, so TWS events stop reaching this view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        modeJob?.cancel()
        RCSPController.getInstance().removeOnTwsEventListener(twsListener)
    }
}
