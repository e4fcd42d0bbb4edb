/*
 * Lists known devices in a two-column grid and lets the user delete them, either one at a time by
 * long press or several at once through an edit mode. The title bar's right text toggles the
 * adapter's edit mode, its right icon opens a delete confirmation for the checked items, and
 * BulkSelectListener shows that icon only while something is checked. Deletions are sent to
 * DeviceViewModel, and the adapter drops rows only when deviceLiveData or deviceListLiveData emit.
 * Each change to the item count rechecks the empty state.
 */
package com.evsaza.jsoul.ui.mine.devicemanager

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import cn.jsoul.jsoul.R
import cn.zennelia.base.base.BaseActivity
import cn.zennelia.base.widget.CommonItemDecoration
import cn.zennelia.base.widget.ConfirmPopup
import cn.zennelia.base.widget.TitleBar
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.data.viewmodel.DeviceViewModel
import com.evsaza.jsoul.databinding.DeviceManagerActivityBinding

class DeviceManagerActivity : BaseActivity<DeviceManagerActivityBinding>(), OnItemLongClickListener {


    companion object {
        fun start(context: Context) {
            val intent = Intent(context, DeviceManagerActivity::class.java)
            intent.putExtra("params", "")
            context.startActivity(intent)
        }
    }

    private val deviceAdapter by lazy {
        DeviceManagerAdapter()
    }

    private val deviceViewModel by lazy {
        getAppViewModel(DeviceViewModel::class.java)
    }

    override fun initContent(savedInstanceState: Bundle?) {
        binding.titleBar.let { titleBar ->
            deviceAdapter.setSelectionListener(BulkSelectListener(titleBar))
            // Flips the adapter's edit mode and then restyles the button; updateRightButton reads
            // the mode back from the adapter, so it has to run after setEditMode.
            titleBar.setOnRightClickListener(object : TitleBar.OnRightClickListener {
                override fun onClick() {
                    val newEdit = !deviceAdapter.getEditMode()
                    deviceAdapter.setEditMode(newEdit)
                    updateRightButton(titleBar)
                }
            })
            // The icon is only visible while the selection is non-empty, because
            // BulkSelectListener controls its visibility.
            titleBar.setOnIvRightClickListener {
                showDeleteConfirm(titleBar)
            }
        }
        setupRecyclerView()

        // The callback replaces the adapter data with a mutable copy of the result, then updates
        // the empty view and right text from the new count.
        deviceViewModel.syncHistoryDevices {
            deviceAdapter.setNewInstance(it.toMutableList())
            updateEmptyState(deviceAdapter.itemCount)
        }
    }

    override fun onInitData() {
        super.onInitData()
        // A single-device result removes one row and a list result below removes several; both
        // then refresh the empty state from the remaining count.
        deviceViewModel.deviceLiveData.observe(this) {
            deviceAdapter.removeItem(it)
            updateEmptyState(deviceAdapter.itemCount)
        }
        deviceViewModel.deviceListLiveData.observe(this) {
            deviceAdapter.removeList(it)
            updateEmptyState(deviceAdapter.itemCount)
        }
    }

    /**
     * With zero items the empty layout shows and the right text is hidden, so edit mode cannot be
     * entered on an empty list; any other count reverses both.
     */
    private fun updateEmptyState(count: Int) {
        binding.emptyLayout.setVisibility(if (count == 0) View.VISIBLE else View.GONE)
        if (count == 0) {
            binding.titleBar.setRightTextVisible(false)
        } else {
            binding.titleBar.setRightTextVisible(true)
        }

    }

    private fun setupRecyclerView() {
        binding.recyclerView.setLayoutManager(GridLayoutManager(this, 2))
        binding.recyclerView.setAdapter(deviceAdapter)

        // Both sizes are dimension resources converted to pixels; dp_14 fills the first two
        // CommonItemDecoration arguments and dp_20 the third.
        val margin = resources.getDimensionPixelSize(R.dimen.dp_14)
        val itemHeight = resources.getDimensionPixelSize(R.dimen.dp_20)
        binding.recyclerView.addItemDecoration(
            CommonItemDecoration(
                margin, margin, itemHeight
            )
        )

        // The activity itself implements OnItemLongClickListener, so long presses reach
        // onItemLongClick below.
        deviceAdapter.setOnItemLongClickListener(this)
    }

    /**
     * In edit mode the button shows the cancel text in black on light grey; otherwise it shows the
     * select text in white on the app's main color.
     */
    private fun updateRightButton(titleBar: TitleBar) {
        if (deviceAdapter.getEditMode()) {
            titleBar.mbRight.text = getString(R.string.cancel)
            titleBar.mbRight.setTextColor(getColor(R.color.black))
            titleBar.mbRight.setBackgroundColor(Color.parseColor("#FFE1E1E1"))
        } else {
            titleBar.mbRight.text = getString(R.string.select)
            titleBar.mbRight.setTextColor(getColor(R.color.white))
            titleBar.mbRight.setBackgroundColor(getColor(R.color.app_main_color))
        }
    }

    private fun showDeleteConfirm(titleBar: TitleBar) {
        // The checked items are captured when the popup opens, and that snapshot is what gets
        // deleted on confirm.
        val selected = deviceAdapter.getCheckedItems()
        val options = ConfirmPopup.Options(
            getString(R.string.delete_device_title), getString(R.string.delete_device_tip),
            getString(R.string.cancel),
            getString(R.string.confirm)
        ).setShowDismiss(false)
        ConfirmPopup.create(
            this, options
        ) { result: Boolean ->
            if (result) {
                // After confirming, edit mode ends and the button resets; the rows themselves are
                // removed only through the deviceListLiveData observer.
                deviceViewModel.deleteDeviceList(selected)
                deviceAdapter.setEditMode(false)
                updateRightButton(titleBar)
            }
        }
    }

    override fun onItemLongClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ): Boolean {
        // The pressed row's DeviceInfo is looked up before the popup, so the confirm callback
        // deletes that exact device.
        val deviceInfo = adapter.getItem(position) as DeviceInfo
        val options = ConfirmPopup.Options(
            getString(R.string.delete_device_title), getString(R.string.delete_device_tip),
            getString(R.string.cancel),
            getString(R.string.confirm)
        ).setShowDismiss(false)
        ConfirmPopup.create(
            this, options
        ) { result: Boolean ->
            if (result) {
                LogUtils.v("删除的设备是：" + deviceInfo.deviceName + ",edr:" + deviceInfo.edrAddress)
                deviceViewModel.deleteDevice(deviceInfo)
            }
        }
        // Returning true consumes the long press, so no ordinary click is dispatched for it.
        return true
    }

    private class BulkSelectListener internal constructor(private val bar: TitleBar) :
        DeviceManagerAdapter.SelectionListener {
        /**
         * Called by the adapter on each selection change; the delete icon is hidden for an empty
         * list and shown for one or more checked devices.
         */
        override fun onSelectionChanged(checked: List<DeviceInfo>, editMode: Boolean) {
            if (checked.isEmpty()) {
                bar.setRightIconVisible(false)
            } else {
                bar.setRightIconVisible(true)
            }
        }
    }
}
