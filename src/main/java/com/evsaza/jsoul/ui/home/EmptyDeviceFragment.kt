/*
 * A fragment whose add button asks the parent HomeHostFragment to start an automatic connection.
 * initViews creates a BlePermissionUtil bound to this fragment. onDestroyView unregisters that
 * helper's launchers, and the next initViews replaces it with a new one. The Bluetooth adapter is
 * looked up lazily through the application's BluetoothManager.
 */
package com.evsaza.jsoul.ui.home

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Bundle
import cn.zennelia.base.base.BaseFragment
import cn.zennelia.base.common.setNoRepeatClick
import com.blankj.utilcode.util.LogUtils
import com.evsaza.jsoul.APP
import com.evsaza.jsoul.databinding.EmptyDeviceFragmentBinding
import com.evsaza.jsoul.utils.BlePermissionUtil

class EmptyDeviceFragment : BaseFragment<EmptyDeviceFragmentBinding>() {

    private var blePermissionUtil: BlePermissionUtil? = null

    private val mBluetoothAdapter: BluetoothAdapter? by lazy {
        val bluetoothManager = APP.application.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        bluetoothManager.adapter
    }


    companion object {
        fun newInstance(): EmptyDeviceFragment {
            val args = Bundle()
            val fragment = EmptyDeviceFragment()
            // The bundle is empty, so the fragment takes no arguments.
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The safe call skips unregistering if initViews never created the helper.
        blePermissionUtil?.unregisterLaunchers()
        LogUtils.e("onDestroy")
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        blePermissionUtil = BlePermissionUtil().also {
            it.initWithFragment(this@EmptyDeviceFragment)
        }
    }

    override fun initData() {
        super.initData()

        binding.mbAdd.setNoRepeatClick {
            // takeIf drops a null parent or any parent that is not HomeHostFragment, so in those
            // cases the tap does nothing.
            parentFragment.takeIf { it is HomeHostFragment }?.also {
                (it as HomeHostFragment).doAutoStartConnect()
            }
        }
    }
}
