/*
 * Drives a sign-up screen where the user enters a mobile number, an SMS code and a password and
 * ticks an agreement checkbox. The code button and the submit button read the fields and stop with
 * a toast at the first empty field or an unticked agreement. Otherwise they call the shared
 * UserViewModel. Replies come back through two LiveData observers registered in onInitData: a code
 * reply focuses the code field and starts a countdown on its button, and a sign-up reply opens
 * MainActivity and closes this screen. A password eye toggle and clickable agreement links
 * complete the form.
 */
package com.evsaza.jsoul.ui.mine.login

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import androidx.lifecycle.lifecycleScope
import cn.jsoul.jsoul.R
import cn.zennelia.base.base.BaseActivity
import cn.zennelia.base.common.setNoRepeatClick
import cn.zennelia.base.http.ServerConfig
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.evsaza.jsoul.MainActivity
import com.evsaza.jsoul.data.viewmodel.UserViewModel
import com.evsaza.jsoul.databinding.RegisterActivityBinding
import com.evsaza.jsoul.ext.startCountdown
import com.evsaza.jsoul.ui.web.WebViewActivity
import toast.ToastHelper

class RegisterActivity : BaseActivity<RegisterActivityBinding>() {
    /**
     * Fetched lazily through getActivityViewModel, so the click handlers and the observers in
     * onInitData all use one instance.
     */
    private val viewModel: UserViewModel by lazy { getActivityViewModel(UserViewModel::class.java) }
    
    // 密码可见性标志
    private var passwordVisible = false

    override fun initContent(savedInstanceState: Bundle?) {
        initView()
    }

    override fun onInitData() {
        super.onInitData()
        // Runs for each value posted for the code request, and the value itself is ignored; moving
        // focus here lets the user type the code straight away.
        viewModel.registerSmsCode.observe(this) {
            binding.smsInput.etSms.requestFocus()
            binding.smsInput.tvGetSms.startCountdown(60, lifecycleScope)
        }

        viewModel.signUpResult.observe(this) {
            // Any sign-up result opens the main screen, and finish removes this one, so going back
            // does not return to the filled form.
            MainActivity.start(this)
            finish()
        }
    }

    /**
     * 校验用户协议勾选状态
     * @return 协议未勾选时返回true
     */
    fun validateAgreement(): Boolean {
        // The result is inverted from the name: true means the box is unticked and the caller must
        // stop, so callers write "if (validateAgreement()) return".
        if (!binding.agreeCheckBox.isChecked) {
            ToastHelper.show(getString(R.string.agreement_not_checked_tip))
            return true
        }
        return false
    }

    private fun initView() {

        // Hides the keyboard and clears focus from all three fields, then checks mobile, code,
        // password and agreement in that order, toasting only the first failure; with both mobile
        // and code empty, only the mobile prompt appears.
        binding.commitButton.setNoRepeatClick {
            KeyboardUtils.hideSoftInput(this)
            val mobileEditText = binding.mobileInput.etMobile
            val smsEditText = binding.smsInput.etSms
            val passwordEditText = binding.passwordInput.etPassword
            mobileEditText.clearFocus()
            smsEditText.clearFocus()
            passwordEditText.clearFocus()
            val mobile = mobileEditText.text.toString()
            val sms = smsEditText.text.toString()
            val password = passwordEditText.text.toString()
            if (mobile.isEmpty()) {
                ToastHelper.show("请输入手机号码")
                return@setNoRepeatClick
            }
            if (sms.isEmpty()) {
                ToastHelper.show("请输入验证码")
                return@setNoRepeatClick
            }
            if (password.isEmpty()) {
                ToastHelper.show("请输入密码")
                return@setNoRepeatClick
            }
            // 校验用户是否勾选协议
            if (validateAgreement()) return@setNoRepeatClick
            // Arguments go in the order literal "86", mobile, password, code, which differs from
            // the on-screen order of code before password; the base activity's
            // globalLoadingViewModel is passed along as well.
            viewModel.signUp("86", mobile, password, sms, globalLoadingViewModel)
        }

        // A code request checks only the mobile field and the agreement, so the code and password
        // fields may still be empty.
        binding.smsInput.tvGetSms.setNoRepeatClick {
            val mobileEditText = binding.mobileInput.etMobile
            val mobile = mobileEditText.text.toString()
            if (mobile.isEmpty()) {
                ToastHelper.show("请输入手机号码")
                return@setNoRepeatClick
            }
            // 校验用户是否勾选协议
            if (validateAgreement()) return@setNoRepeatClick
            viewModel.getRegisterSmsCode("86", mobile, globalLoadingViewModel)
        }
        
        // 设置密码可见性切换按钮
        val passwordInputBinding = binding.passwordInput
        val passwordEditText = passwordInputBinding.etPassword
        // Each tap swaps the transformation method and icon together with passwordVisible, so the
        // three stay in step; both branches then move the cursor to the end of the text.
        passwordInputBinding.ivVisibility.setNoRepeatClick {
            if (!passwordVisible) {
                // 显示密码
                passwordEditText.transformationMethod = HideReturnsTransformationMethod.getInstance()
                // 光标移到末尾
                passwordEditText.setSelection(passwordEditText.text!!.length)
                passwordVisible = !passwordVisible
                // 更新图标
                passwordInputBinding.ivVisibility.setImageResource(R.drawable.ic_eye_visiable)
            } else {
                // 隐藏密码
                passwordEditText.transformationMethod = PasswordTransformationMethod.getInstance()
                // 光标移到末尾
                passwordEditText.setSelection(passwordEditText.text!!.length)
                passwordVisible = !passwordVisible
                // 更新图标
                passwordInputBinding.ivVisibility.setImageResource(R.drawable.ic_eye)
            }
        }
        
        // 设置用户协议和隐私政策点击事件
        val agreeTipText = binding.agreeTipText
        // Builds the agreement line as spans: each title sits inside 《》 and is colored and
        // clickable, but only the user agreement title is underlined. A click opens
        // WebViewActivity with the title and a page under ServerConfig.baseUrl, using the En page
        // when isEnglishLanguage returns true.
        SpanUtils.with(agreeTipText)
            .append(getString(R.string.i_have_read_and_agree))
            .append("《")
            .append(getString(R.string.user_agreement))
            .setForegroundColor(Color.parseColor("#2ECBD0"))
            .setUnderline()
            .setClickSpan(Color.parseColor("#2ECBD0"), false) {
                WebViewActivity.start(this, getString(R.string.user_agreement), if (isEnglishLanguage(this)) "${ServerConfig.baseUrl}/Authorize/UserAgreementEn.html" else "${ServerConfig.baseUrl}/Authorize/UserAgreement.html")
            }
            .append("》")
            .append(getString(R.string.and))
            .append("《")
            .append(getString(R.string.privacy_policy))
            .setForegroundColor(Color.parseColor("#2ECBD0"))
            .setClickSpan(Color.parseColor("#2ECBD0"), false) {
                WebViewActivity.start(this, getString(R.string.privacy_policy), if (isEnglishLanguage(this)) "${ServerConfig.baseUrl}/Authorize/PrivacyPolicyEn.html" else "${ServerConfig.baseUrl}/Authorize/PrivacyPolicy.html")
            }
            .append("》")
            .create()
    }
    
    /**
     * 判断当前语言是否为英文
     * @param context 上下文
     * @return 是否为英文
     */
    private fun isEnglishLanguage(context: Context): Boolean {
        // Reads the language_type string resource, so the result follows whichever resource set
        // the current configuration selects; only the exact value "0" returns true.
        val languageType = context.getString(R.string.language_type)
        return languageType == "0"
    }

    companion object {
        /**
         * Launches the screen with no extras, so it needs nothing from the caller beyond a
         * Context.
         */
        fun start(context: Context) {
            val intent = Intent(context, RegisterActivity::class.java)
            context.startActivity(intent)
        }
    }
}
