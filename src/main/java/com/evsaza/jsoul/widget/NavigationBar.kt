/*
 * A four-tab bottom navigation bar that keeps its checked button in step with a ViewPager2.
 * Tapping a button jumps the pager to the matching page without animation and checks that button.
 * The pager's page-change callback does the reverse when pages are swiped. Every pager call is
 * null-safe, so nothing moves until setPager has been called. The AI tab can be hidden; while it
 * is disabled, tapping it shows a confirmation popup that can open the system Bluetooth settings.
 * The page callback is registered on the host's resume and removed on its stop.
 */
package com.evsaza.jsoul.widget

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2

import cn.jsoul.jsoul.R
import cn.zennelia.base.common.setNoRepeatClickAll
import cn.zennelia.base.widget.ConfirmPopup
import cn.zennelia.base.widget.navigation.NavButton

import com.blankj.utilcode.util.AppUtils
import com.evsaza.jsoul.databinding.WidgetNavigationBarBinding

import resources.ViewStrings

class NavigationBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : LinearLayout(context, attrs), DefaultLifecycleObserver {
    /**
     * Decides whether the second tab changes page or shows the pairing popup; only setAiEnabled
     * writes it.
     */
    private var aiEnabled = false
    private var pager: ViewPager2? = null
    /**
     * List index equals pager page index: onResume and the page callback look buttons up by
     * position, so a pager with more than four pages would throw IndexOutOfBoundsException.
     */
    private val navButtons = mutableListOf<NavButton>()

    interface OnAddDynamicListener

    private lateinit var binding: WidgetNavigationBarBinding

    init {
        // 关键：把自己绑定到宿主 Activity 的生命周期
        if (context is AppCompatActivity) {
            // The observer is added only when the context itself is an AppCompatActivity; with any
            // other context onResume and onStop never run here, and registerPageCallback must be
            // called by hand.
            context.lifecycle.addObserver(this)
        }
        initView(context, attrs)
    }

    /**
     * binding has to be assigned first, because setAiEnabled and the click and content setup all
     * read it.
     */
    fun initView(context: Context, attrs: AttributeSet) {
        binding = WidgetNavigationBarBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.widget_navigation_bar, this, true)
        )
        // navButtons is still empty at this point, so if the tab was visible, the updateSelection
        // call inside has nothing to check and the pager is still null.
        setAiEnabled(false)
        // The add order fixes the position-to-button mapping, home at 0 through mine at 3.
        navButtons.add(binding.nb1)
        navButtons.add(binding.nb2)
        navButtons.add(binding.nb3)
        navButtons.add(binding.nb4)
        // 设置点击监听器
        setupClickListeners()
        setupButtonContent()
    }

    private fun setupButtonContent() {
        // 设置按钮内容
        binding.nb1.setup(
            context.getString(R.string.nav_home),
            R.drawable.nav_home_normal,
            R.drawable.nav_home_checked
        )
        binding.nb2.setup(
            context.getString(R.string.nav_ai),
            R.drawable.nav_ai_normal,
            R.drawable.nav_ai_checked
        )
        binding.nb3.setup(
            context.getString(R.string.nav_store),
            R.drawable.nav_store_normal,
            R.drawable.nav_store_checked
        )
        binding.nb4.setup(
            context.getString(R.string.nav_mine),
            R.drawable.nav_profile_normal,
            R.drawable.nav_profile_checked
        )
    }

    /**
     * Matches by view id, checks that button and unchecks every other one, so exactly one listed
     * button ends checked when the argument is in the list.
     */
    private fun updateSelection(button: NavButton) {
        navButtons.forEach {
            if (it.id == button.id) {
                button.setChecked(true)
            } else {
                it.setChecked(false)
            }
        }
    }

    private fun setupClickListeners() {
        setNoRepeatClickAll(
            binding.nb1, binding.nb2, binding.nb3, binding.nb4, interval = 100L
        ) {
            // The lambda receives the clicked view, and its id selects the branch.
            when (it.id) {
                R.id.nb1 -> {
                    // The checked button is updated here directly, so selection does not depend on
                    // the page callback being registered.
                    pager?.setCurrentItem(0, false)
                    updateSelection(binding.nb1)
                }

                R.id.nb2 -> {
                    // AI
                    if (aiEnabled) {
                        pager?.setCurrentItem(1, false)
                        updateSelection(binding.nb2)
                    } else {
                        // With AI disabled, neither the page nor the checked button changes; only
                        // a true result from the popup opens Bluetooth settings.
                        val options = ConfirmPopup.Options(
                            title = ViewStrings.getString(this, R.string.ai_use_title),
                            message = ViewStrings.getString(this, R.string.ai_use_content),
                            cancelText = context.getString(R.string.cancel),
                            confirmText = context.getString(R.string.go_to_pair)
                        )
                        ConfirmPopup.create(context, options) {
                            if (it) {
                                openBluetoothSettings()
                            }
                        }
                    }
                }

                R.id.nb3 -> {
                    val jdPackageName = "com.jingdong.app.mall"
                    if (AppUtils.isAppInstalled(jdPackageName)) {
                        pager?.setCurrentItem(2, false)
                        updateSelection(binding.nb3)
                    } else {
                        pager?.setCurrentItem(2, false)
                        updateSelection(binding.nb3)
                    }
                }

                R.id.nb4 -> {
                    pager?.setCurrentItem(3, false)
                    updateSelection(binding.nb4)
                }
            }
        }
    }

    /**
     * Enabling only shows the tab and leaves the page and selection alone. Disabling returns to
     * page 0 and checks home only when the tab was not already gone, so repeated disable calls do
     * not reset the pager.
     */
    fun setAiEnabled(enabled: Boolean) {
        aiEnabled = enabled
        if (enabled) {
            binding.nb2.visibility = VISIBLE
        } else {
            if (binding.nb2.visibility != GONE) {
                binding.nb2.visibility = GONE
                pager?.setCurrentItem(0, false)
                updateSelection(binding.nb1)
            }
        }
    }

    var mOnAddDynamicListener: OnAddDynamicListener?
        get() = null
        set(value) {}

    /**
     * Only stores the pager; the callback is attached in onResume or through registerPageCallback.
     */
    fun setPager(viewPager: ViewPager2) {
        this.pager = viewPager
    }

    fun registerPageCallback() {
        pager?.registerOnPageChangeCallback(pageChangeCallback)
    }

    fun unregisterPageCallback() {
        pager?.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Unregistering first keeps the same callback from being added twice when
        // registerPageCallback was also called directly.
        unregisterPageCallback()
        registerPageCallback()
        // Re-syncs the checked button with the page the pager is on, which may have changed while
        // stopped.
        pager?.let {
            updateSelection(navButtons[it.currentItem])
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        unregisterPageCallback()
    }

    private fun openBluetoothSettings() {
        val intent = Intent()
        intent.action = Settings.ACTION_BLUETOOTH_SETTINGS
        context.startActivity(intent)
    }

    /**
     * Initialized after the init block; addObserver can dispatch onResume during construction, but
     * pager is still null then, so this field is never read early.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Every selected page, whether swiped or set in code, rechecks its button by index.
            updateSelection(navButtons[position])
        }

        override fun onPageScrolled(
            position: Int, positionOffset: Float, positionOffsetPixels: Int
        ) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
        }
    }
}
