/*
 * Lists a fixed set of earbud models in a two-column grid. Tapping one resolves a model code from
 * its pid and vid with DeviceTypeResolver, then starts a scan through JieliManager or
 * BluetrumManager and records the code in ValueHolder.value. The shared scan listener checks the
 * found model in the adapter and unchecks it on disconnect. While any item is checked, further
 * taps are ignored. Both managers' scans are torn down in onDestroyView.
 */
package com.evsaza.jsoul.ui.add

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager

import cn.jsoul.jsoul.R
import cn.zennelia.base.base.BaseFragment
import cn.zennelia.base.widget.CommonItemDecoration

import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.LogUtils
import com.evsaza.jsoul.databinding.AddDeviceDetailFragmentBinding
import com.evsaza.jsoul.platform.ScanListener
import com.evsaza.jsoul.platform.bluetrum.BluetrumManager
import com.evsaza.jsoul.platform.jieli.JieliManager
import com.evsaza.jsoul.ui.home.EarbudsType
import com.evsaza.jsoul.utils.BlePermissionUtil

import devicetype.DeviceTypeResolver

class AddDeviceDetailFragment : BaseFragment<AddDeviceDetailFragmentBinding>() {
    companion object {
        /**
         * The argument bundle is created empty.
         */
        fun newInstance(): AddDeviceDetailFragment = AddDeviceDetailFragment().apply {
            arguments = Bundle().apply { }
        }
    }

    /**
     * One lazy instance, shared through getDeviceAdapter by the list setup and the scan listener.
     */
    private val mDeviceAdapter by lazy { AddDeviceDetailAdapter() }

    fun getDeviceAdapter(): AddDeviceDetailAdapter {
        return mDeviceAdapter
    }

    var selectedName: String = ""
    private lateinit var permissionUtil: BlePermissionUtil

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        permissionUtil = BlePermissionUtil().apply { initWithFragment(this@AddDeviceDetailFragment) }
        // Runs before any tap can reach JieliManager.initScan.
        JieliManager.init(0)
    }

    override fun initData() {
        super.initData()
        binding.titleBar.setOnLeftClickListener {
            // With a back stack entry, FragmentUtils.pop pops the back stack only while the host activity is not
            // finishing. Otherwise the host activity is finished.
            if (parentFragmentManager.backStackEntryCount > 0) {
                if (hostContext is AppCompatActivity && !(hostContext as AppCompatActivity).isFinishing) FragmentUtils.pop(parentFragmentManager)
            } else (hostContext as? AppCompatActivity)?.finish()
        }
        initDeviceList()
    }

    /**
     * The same listener is passed to both managers, so both report through the adapter by device
     * name.
     */
    private val scanListener = object : ScanListener {
        override fun onTargetDeviceFound(deviceName: String) {
            // Checking the found name is what later blocks new taps in the click listener.
            getDeviceAdapter().setCheckedByName(deviceName, true)
        }

        override fun onDeviceConnected(deviceName: String, pid: String) {
            LogUtils.i("onShowGuiding:" + deviceName)
        }

        override fun onDeviceDisconnected(deviceName: String) {
            // Unchecking lets the user tap a model again.
            getDeviceAdapter().setCheckedByName(deviceName, false)
        }

    }

    private fun initDeviceList() {
        // Two columns, with 14 dp spacing on both horizontal sides and 20 dp spacing vertically.
        binding.recyclerView.layoutManager = GridLayoutManager(hostContext, 2)
        binding.recyclerView.adapter = getDeviceAdapter()
        val spaceW = resources.getDimensionPixelSize(R.dimen.dp_14)
        val spaceH = resources.getDimensionPixelSize(R.dimen.dp_20)
        binding.recyclerView.addItemDecoration(CommonItemDecoration(spaceW, spaceW, spaceH))
        // Models are hard-coded with a pid string. Only the last entry sets a vid, so the others
        // keep EarbudsType's default vid when resolved.
        val list = ArrayList<EarbudsType>()
        list.add(EarbudsType(3, "Nimbo Obuds", "9"))
        list.add(EarbudsType(3, "Nimbo AirBuds", "16"))
        list.add(EarbudsType(3, "Nimbo Mate Air", "25"))
        list.add(EarbudsType(3, "Nimbo Mate Air SE", "64"))
        list.add(EarbudsType(3, "Nimbo Mate Sport Pro", "49"))
        list.add(EarbudsType(3, "Nimbo Mate Clip Pro", "57"))
        list.add(EarbudsType(0, "Nimbo Mate Freeclip", "66"))
        list.add(EarbudsType(0, "Nimbo Mate Pro", "32"))
        list.add(EarbudsType(0, "Nimbo Mate Tune 520A", "65"))
        list.add(EarbudsType(0, "ORBA&NIMBO MATE PRO MIKII", "70"))
        list.add(EarbudsType(0, "Nimbo Mate Love 520A", "2").apply {
            vid = "1602"
        })
        // setNewInstance uses this list as the adapter's data, so the checked flags are set on
        // these same objects.
        getDeviceAdapter().setNewInstance(list)

        getDeviceAdapter().setOnItemClickListener { adapter, view, position ->

            if (getDeviceAdapter().hasCheckedItem()) {
                LogUtils.i("当前有其他设备正在扫描中")
                return@setOnItemClickListener
            }
            val item = adapter.getItem(position) as EarbudsType
            val pidInt = item.pid
            val vidString = item.vid
            val model = DeviceTypeResolver.resolve(pidInt, vidString)
            // Only codes 1 and 7 start a scan and set ValueHolder.value. Any other code does
            // nothing.
            when (model) {
                1 -> {
                    JieliManager.initScan(scanListener).startScan(item.name, pidInt)
                    ValueHolder.value = 1
                }
                7 -> {
                    LogUtils.i("蓝汛设备")
                    ValueHolder.value = 7
                    BluetrumManager.startScan(item.name, pidInt, scanListener, true)
                }
            }
        }
    }


    /**
     * Releases both managers' scan state when the view goes, since the listener writes to this
     * view's adapter.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        JieliManager.destroy4NewDevice()
        BluetrumManager.destroyScan()
    }

}
