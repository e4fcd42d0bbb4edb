/*
 * Runs the settings screen: a cache row that shows a size and clears on tap, links to the push and
 * account security screens, and a logout row. SessionCleaner's login state decides whether the
 * logout and account security rows appear. Logout goes from a confirm popup to viewModel.signOut,
 * and then the signOutResult observer clears stored user info and closes the screen.
 */
package com.evsaza.jsoul.ui.mine.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.jsoul.jsoul.R
import cn.zennelia.base.base.BaseActivity
import cn.zennelia.base.common.setNoRepeatClick
import cn.zennelia.base.widget.ConfirmPopup
import com.blankj.utilcode.util.LogUtils
import com.evsaza.jsoul.data.viewmodel.UserViewModel
import com.evsaza.jsoul.databinding.SettingsActivityBinding
import com.evsaza.jsoul.utils.UserInfoStore
import common.SessionCleaner

class SettingsActivity : BaseActivity<SettingsActivityBinding>() {
    private val viewModel: UserViewModel by lazy { getActivityViewModel(UserViewModel::class.java) }

    override fun initContent(savedInstanceState: Bundle?) {
        // The size is read again after clearing, so the row shows the new value right after the
        // tap.
        binding.cacheItem.setContent(getCacheSize(this))
        binding.cacheItem.setNoRepeatClick {
            clearCache(this)
            binding.cacheItem.setContent(getCacheSize(this))
        }
        binding.pushButton.setNoRepeatClick {
            MessagePushActivity.start(this)
        }
        binding.accountSecurityButton.setNoRepeatClick {
            AccountSecurityActivity.start(this)
        }
        
        // The language row is always hidden, whatever the login state.
        binding.languageButton.visibility = android.view.View.GONE

        // Checked only once during setup, so the rows keep their visibility if the login state
        // changes while the screen is open.
        if (SessionCleaner.isLoggedIn()) {
            binding.logoutButton.visibility = android.view.View.VISIBLE
            binding.accountSecurityButton.visibility = android.view.View.VISIBLE
        } else {
            binding.logoutButton.visibility = android.view.View.GONE
            binding.accountSecurityButton.visibility = android.view.View.GONE
        }
        // 退出登录
        binding.logoutButton.setNoRepeatClick {
            // 创建确认弹窗
            ConfirmPopup.create(
                this,
                ConfirmPopup.Options(
                    message = getString(R.string.logout_tip)
                ).setConfirmText(this@SettingsActivity.getString(R.string.confirm))
                    .setCancelText(this@SettingsActivity.getString(R.string.cancel))
                    .setShowCancel(true)
                    .setDismissOnTouchOutside(true)
                    .setAnimated(true)
                    .setShowDismiss(false)
            ) { confirmed ->
                if (confirmed) {
                    // 用户确认退出登录
                    viewModel.signOut(globalLoadingViewModel)
                }
            }
        }
    }

    override fun onInitData() {
        super.onInitData()
        // 监听退出登录结果
        viewModel.signOutResult.observe(this) {
            LogUtils.i("退出登录成功")
            UserInfoStore.instance.clearUserInfo()
            // 关闭当前界面
            finish()
        }
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, SettingsActivity::class.java)
            intent.putExtra("params", "")
            context.startActivity(intent)
        }
    }
}
