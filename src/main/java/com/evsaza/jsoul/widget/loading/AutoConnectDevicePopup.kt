/*
 * A centred popup that announces a found device: its title is a fixed prefix followed by the
 * device name, and its photo is the image EarImageResolver returns for the pid. name and pid must
 * be assigned before the popup's onCreate, which displays them. Any later change needs an explicit
 * showDevice call.
 */
package com.evsaza.jsoul.widget.loading

import android.annotation.SuppressLint
import android.content.Context

import cn.jsoul.jsoul.R

import com.lxj.xpopup.core.CenterPopupView
import com.evsaza.jsoul.databinding.AutoConnectDeviceLoadingPopupBinding
import com.evsaza.jsoul.ext.loadImageOverride
import com.evsaza.jsoul.utils.EarImageResolver

@SuppressLint("ViewConstructor")
class AutoConnectDevicePopup protected constructor(context: Context) : CenterPopupView(context) {

    val callback: ((String) -> Unit)? = null

    /**
     * Bound to popupImplView lazily, on first use, rather than at construction.
     */
    private val binding: AutoConnectDeviceLoadingPopupBinding by lazy {
        AutoConnectDeviceLoadingPopupBinding.bind(popupImplView)
    }

    var name: String = ""
    var pid: String = ""

    @SuppressLint("SetTextI18n")
    fun showDevice(name: String, pid: String) {
        // The name is appended directly after the prefix with no separator.
        binding.titleText.text = "发现设备$name"

        binding.devicePhoto.loadImageOverride(context, EarImageResolver.getEarImage(pid))
    }

    override fun getImplLayoutId(): Int {
        return R.layout.auto_connect_device_loading_popup
    }

    override fun onCreate() {
        super.onCreate()
        // Uses the fields, which stay empty strings if they were never assigned.
        showDevice(name, pid)
    }

    companion object
}
