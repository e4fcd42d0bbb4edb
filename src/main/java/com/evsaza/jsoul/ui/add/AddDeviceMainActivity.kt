/*
 * Hosts the add-device screen, showing a spinning loading image and a pairing tip picture, and
 * offers two ways to continue. One button runs a Bluetooth readiness check, opens the system
 * Bluetooth settings and closes this screen half a second later. The other button slides a
 * device-type fragment up into fl_container, and that fragment calls back through onTypeSelected
 * to slide in the detail fragment. The activity registers with the default EventBus in initContent
 * and unregisters in onDestroy, so a FinishAddDeviceMainEvent posted elsewhere closes it while it
 * is alive.
 */
package com.evsaza.jsoul.ui.add

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.animation.LinearInterpolator
import android.animation.ObjectAnimator
import androidx.annotation.Keep
import androidx.lifecycle.lifecycleScope
import cn.jsoul.jsoul.R
import cn.zennelia.base.base.BaseActivity
import cn.zennelia.base.common.setNoRepeatClick
import cn.zennelia.base.utils.MyFragmentUtilsWrapper
import com.evsaza.jsoul.databinding.AddDeviceActivityBinding
import com.evsaza.jsoul.ext.loadImageOverride
import com.evsaza.jsoul.utils.BlePermissionUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AddDeviceMainActivity : BaseActivity<AddDeviceActivityBinding>() ,AddDeviceTypeFragment.OnTypeClickListener {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, AddDeviceMainActivity::class.java))
        }
    }
    /**
     * Stays null until the delayed setup runs, which is why onDestroy cancels it through a
     * null-checked call.
     */
    private var rotationAnimator: ObjectAnimator? = null
    private var blePermissionUtil : BlePermissionUtil?=null

    override fun initContent(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)

        startRotationAnimation()

        blePermissionUtil = BlePermissionUtil()
        blePermissionUtil!!.initWithActivity(this)

        binding.ifvPhoto.loadImageOverride(this,
            if (isEnglishLanguage(this)) R.drawable.photo_system_pair_tip_en else  R.drawable.photo_system_pair_tip)


        binding.mbToBluetooth.setNoRepeatClick(){
            blePermissionUtil?.startCheckBleIsOk(object : BlePermissionUtil.OnBleCanWorkListener {
                override fun onBleCanWork() {
                    openBluetoothSettings()
                    // Tied to lifecycleScope, so if the activity is destroyed before 500 ms pass,
                    // the coroutine is cancelled and finish is not called again.
                    lifecycleScope.launch {
                        delay(500)
                        finish()
                    }
                }
            })
        }

        binding.mbToManualControl.setNoRepeatClick(){
            MyFragmentUtilsWrapper.addFromBottom(
                this.supportFragmentManager,
                AddDeviceTypeFragment.newInstance(), R.id.fl_container
            )
        }

    }

    private fun startRotationAnimation() {
      // Delayed 100 ms so the view has been laid out; before layout its width and height read 0,
      // which would put the pivot at the top-left corner instead of the center.
      binding.ifvLoading.postDelayed({
            setupRotationAnimation()
        }, 100)
    }

    private fun setupRotationAnimation() {
        // 设置旋转中心为视图中心
        val centerX = binding.ifvLoading.width / 2f
        val centerY = binding.ifvLoading.height / 2f
        binding.ifvLoading.pivotX = centerX
        binding.ifvLoading.pivotY = centerY

        // 创建旋转动画
        rotationAnimator = ObjectAnimator.ofFloat(binding.ifvLoading, "rotation", 0f, 360f).apply {
            duration = 1000 // 自转一周1秒
            repeatCount = ObjectAnimator.INFINITE // 无限循环
            interpolator = LinearInterpolator() // 使用匀速插值器
        }
        // The posted runnable is not removed on destroy, so it can still fire afterwards; in that
        // case the animator is built but not started.
        if (!isDestroyed) rotationAnimator?.start()
    }


    /**
     * Only the exact resource text "0" returns true, and any other value selects the default tip
     * image.
     */
    private fun isEnglishLanguage(context: Context ): Boolean {
        val languageType = context.getString(R.string.language_type)

        return languageType == "0"
    }


    private fun openBluetoothSettings() {
        val intent = Intent()
        intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
        startActivity(intent);
    }

    /**
     * Called by AddDeviceTypeFragment when its image is tapped; the detail fragment is added on
     * top in the same container, and the type fragment is not removed here.
     */
    override fun onTypeSelected() {
        MyFragmentUtilsWrapper.addFromBottom(
            this.supportFragmentManager,
            AddDeviceDetailFragment.newInstance(), R.id.fl_container
        )
    }


    override fun onDestroy() {
        super.onDestroy()
        // Paired with the register call in initContent, so no events are delivered to a destroyed
        // activity.
        EventBus.getDefault().unregister(this)
        rotationAnimator?.cancel()

    }


    /**
     * The handler ignores the payload; only the event's type matters.
     */
    @Keep
    data class FinishAddDeviceMainEvent(val any: Any? = null)

    /**
     * MAIN mode runs finish on the UI thread whatever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHandFinishAddDeviceMainEvent(event: FinishAddDeviceMainEvent) {
        finish()
    }

}
