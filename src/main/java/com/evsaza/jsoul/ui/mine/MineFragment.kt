/*
 * Shows either the signed-in user's profile card or the login and register prompts, and opens
 * other screens from its menu items. checkLogin reads the login state and stored user on the IO
 * dispatcher. It fills the card from that stored copy, then asks UserViewModel for fresh data,
 * which the userInfo observer draws through showUserInfo. isCreated is set in initViews and gates
 * both loaders. checkLogin runs on lazy load, on resume reload, in initData and on each
 * SessionOutEvent, which arrives through EventBus between initViews and onDestroyView.
 */
package com.evsaza.jsoul.ui.mine

import common.AccountSession
import common.SessionCleaner
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import cn.jsoul.jsoul.R
import cn.zennelia.base.base.BaseLazyFragment
import cn.zennelia.base.common.setNoRepeatClick
import cn.zennelia.base.event.SessionOutEvent
import com.blankj.utilcode.util.LogUtils
import com.evsaza.jsoul.data.LoginException
import com.evsaza.jsoul.data.UserInfo
import com.evsaza.jsoul.data.viewmodel.UserViewModel
import com.evsaza.jsoul.databinding.MineFragmentBinding
import com.evsaza.jsoul.ext.loadImage
import com.evsaza.jsoul.ui.mine.about.AboutActivity
import com.evsaza.jsoul.ui.mine.devicemanager.DeviceManagerActivity
import com.evsaza.jsoul.ui.mine.feedback.FeedbackActivity
import com.evsaza.jsoul.ui.mine.guide.GuidePDFActivity
import com.evsaza.jsoul.ui.mine.guide.GuideVideoActivity
import com.evsaza.jsoul.ui.mine.help.HelpActivity
import com.evsaza.jsoul.ui.mine.login.LoginActivity
import com.evsaza.jsoul.ui.mine.login.RegisterActivity
import com.evsaza.jsoul.ui.mine.settings.MessagePushActivity
import com.evsaza.jsoul.ui.mine.settings.SettingsActivity
import com.evsaza.jsoul.ui.mine.user.PersonalInfoActivity
import com.evsaza.jsoul.utils.UserInfoStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineFragment : BaseLazyFragment<MineFragmentBinding>() {

    /**
     * Built on first access, so the view model is only fetched once a caller needs it.
     */
    private val userViewModel: UserViewModel by lazy { getFragmentViewModel(UserViewModel::class.java) }

    companion object {
        fun newInstance() = MineFragment().apply { arguments = Bundle() }
    }

    /**
     * Set to true only in initViews and never reset, so checkLogin and refreshUserInfo do nothing
     * until initViews has run.
     */
    private var isCreated = false

    override fun lazyLoadData() {
        checkLogin()
    }

    override fun onResumeReload() {
        super.onResumeReload()
        checkLogin()
    }

    private fun checkLogin() {
        if (!isCreated) {
            return
        }
        // The IO block either returns the stored user or throws LoginException, so both states
        // come back to the main thread through the runCatching callbacks.
        lifecycleScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    if (SessionCleaner.isLoggedIn()) {
                        return@withContext UserInfoStore.instance.getUserInfo()
                    } else {
                        // A LoginException here routes the logged-out case into onFailure instead
                        // of onSuccess.
                        throw LoginException(false)
                    }
                }
            }.onSuccess {
                // A null stored user leaves the card as it was, but refreshUserInfo below still
                // runs.
                it?.let {
                    val phoneNumber = it.phone
                    // An empty or null nickname falls back to the phone, so the same number then
                    // appears in both text views.
                    binding.nickNameText.text =
                        if (it.nickName.isNullOrEmpty()) phoneNumber else it.nickName
                    binding.tvMobile.text = phoneNumber
                    binding.rivAvatar.loadImage(hostContext, it.userImg)
                    binding.clUserInfo.visibility = View.VISIBLE
                    binding.tvLogin.visibility = View.GONE
                    binding.tvRegister.visibility = View.GONE
                }
                // Runs after the stored copy is drawn, so the server reply, drawn by the userInfo
                // observer, can replace it.
                refreshUserInfo()
            }.onFailure {
                // Only LoginException changes the UI; any other failure leaves the current layout
                // untouched.
                if (it is LoginException) {
                    binding.clUserInfo.visibility = View.GONE
                    binding.tvLogin.visibility = View.VISIBLE
                    binding.tvRegister.visibility = View.VISIBLE
                    binding.nickNameText.text = ""
                    binding.tvMobile.text = ""
                    binding.rivAvatar.setImageResource(R.drawable.ic_default_avatar)
                    // The refresh also runs when logged out, using whatever user id AccountSession
                    // returns.
                    refreshUserInfo()
                }
            }
        }
    }

    private fun refreshUserInfo() {
        if (!isCreated) {
            return
        }
        // No result comes back here; the reply reaches showUserInfo through the userInfo LiveData
        // observed in loadData.
        userViewModel.getUserInfo(AccountSession.getInstance().getUserId())
    }

    /**
     * MAIN delivery keeps checkLogin's coroutine launch and view updates on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHandSessionOut(event: SessionOutEvent) {
        checkLogin()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        isCreated = true
        // Receives SessionOutEvent (onHandSessionOut) while the view exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun initData() {
        super.initData()
        // isCreated is true here whenever initViews has already run, so the card starts visible
        // until checkLogin picks the final layout.
        if (isCreated) {
            binding.clUserInfo.visibility = View.VISIBLE
        } else {
            binding.clUserInfo.visibility = View.GONE
        }
        checkLogin()
        binding.apply {
            clUserInfo.setNoRepeatClick {
                PersonalInfoActivity.start(hostContext)
            }
            mbDevice.setNoRepeatClick {
                DeviceManagerActivity.start(hostContext)
            }
            mbVideoGuide.setNoRepeatClick {
                GuideVideoActivity.start(requireContext())
            }
            mbPdfGuide.setNoRepeatClick {
                GuidePDFActivity.start(requireContext())
            }
            mbAbout.setNoRepeatClick {
                AboutActivity.start(hostContext)
            }
            mbHelp.setNoRepeatClick {
                HelpActivity.start(hostContext)
            }
            mbFeedback.setNoRepeatClick {
                // Once the views exist, feedback needs a login and otherwise opens LoginActivity.
                if (isCreated) {
                    if (SessionCleaner.isLoggedIn()) {
                        FeedbackActivity.start(hostContext)
                    } else {
                        LoginActivity.start(hostContext)
                    }
                } else {
                    FeedbackActivity.start(hostContext)
                }
            }
            mbSettings.setNoRepeatClick {
                SettingsActivity.start(hostContext)
            }
            tvRegister.setNoRepeatClick {
                RegisterActivity.start(hostContext)
            }
            tvLogin.setNoRepeatClick {
                LoginActivity.start(hostContext)
            }
            titleBar.setOnIvRightClickListener {
                openMessagePush()
            }
        }
    }

    private fun openMessagePush() {
        MessagePushActivity.start(hostContext)
    }

    override fun loadData() {
        super.loadData()
        // The fragment itself is the lifecycle owner, so updates only arrive while it is active.
        userViewModel.userInfo.observe(this) {
            showUserInfo(it)
        }
        userViewModel.signOutResult.observe(this) {
            showLogoutToast(it)
        }
    }

    private fun showUserInfo(userInfo: UserInfo) {
        // Unlike checkLogin, an empty nickname falls back to loginName here rather than to the
        // phone.
        if (userInfo.nickName.isNullOrEmpty()) {
            binding.nickNameText.text = userInfo.loginName
        } else {
            binding.nickNameText.text = userInfo.nickName
        }
        binding.tvMobile.text = userInfo.phone
        binding.rivAvatar.loadImage(hostContext, userInfo.userImg)
        binding.clUserInfo.visibility = View.VISIBLE
        binding.tvLogin.visibility = View.GONE
        binding.tvRegister.visibility = View.GONE
    }

    /**
     * The result argument is not read; the method only writes a log line.
     */
    private fun showLogoutToast(result: String?) {
        LogUtils.i("退出登录成功")
    }
}
