/*
 * Runs a phone-number login screen that switches between password login and SMS-code login. A mode
 * flag decides which input panel is visible and which UserViewModel call the commit button makes.
 * Each path checks the agreement box and the fields it needs before calling the view model with
 * the shared loading view model. LiveData from the view model then drives the screen: a login
 * result closes the activity, and a requested SMS code focuses the code field and starts the
 * countdown on the send button. The agreement line is built from clickable spans that open the
 * user agreement or privacy policy in a web view, picking the page variant from a language
 * resource.
 */
package com.evsaza.jsoul.ui.mine.login

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.lifecycleScope
import cn.jsoul.jsoul.R
import cn.zennelia.base.base.BaseActivity
import cn.zennelia.base.common.setNoRepeatClick
import cn.zennelia.base.http.ServerConfig
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.evsaza.jsoul.data.viewmodel.UserViewModel
import com.evsaza.jsoul.databinding.LoginActivityBinding
import com.evsaza.jsoul.ext.startCountdown
import com.evsaza.jsoul.ui.web.WebViewActivity
import toast.ToastHelper

class LoginActivity : BaseActivity<LoginActivityBinding>() {
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra("params", "")
            context.startActivity(intent)
        }
    }

    /**
     * Resolved lazily, on first access from observe or a click handler, rather than while the
     * activity is being constructed.
     */
    private val mViewModel by lazy {
        getActivityViewModel(UserViewModel::class.java)
    }
    /**
     * True while the password is shown as plain text; it flips together with the transformation
     * method and the eye icon, so the three must stay in step.
     */
    private var passwordVisible = false
    /**
     * Starts false, which commit treats as password login; toggled by the switch and read at
     * commit time to choose between login and loginSMS.
     */
    private var smsLogin = false

    override fun observe() {
        super.observe()
        // The emitted value is not inspected: any posted result closes the screen.
        mViewModel.loginResult.observe(this) {
            finishActivity(it)
        }
        // Runs once the view model reports the code request, not on the tap itself; lifecycleScope
        // ties the countdown to this activity's lifecycle.
        mViewModel.loginSmsCode.observe(this) {
            binding.smsInput.etSms.requestFocus()
            (binding.smsInput.tvGetSms).startCountdown(60, lifecycleScope)
        }
    }

    override fun initContent(savedInstanceState: Bundle?) {
        initView()
    }

    private fun initView() {
        // Each tap flips the mode, swaps which panel is visible, relabels the switch with the
        // other mode's name, and shows forgot-password only in password mode.
        binding.tvLoginTypeSwitch!!.apply {
            setNoRepeatClick {
                smsLogin = !smsLogin
                if (smsLogin) {
                    binding.smsInput.root.visibility = View.VISIBLE
                    binding.passwordInput.root.visibility = View.GONE
                    text = getString(R.string.password_login)
                    binding.tvForgetPwd.visibility = View.GONE
                    // The code field is the last input in SMS mode, so its keyboard action becomes
                    // Done.
                    binding.smsInput.etSms.imeOptions = EditorInfo.IME_ACTION_DONE
                } else {
                    binding.smsInput.root.visibility = View.GONE
                    binding.passwordInput.root.visibility = View.VISIBLE
                    text = getString(R.string.sms_login)
                    binding.tvForgetPwd.visibility = View.VISIBLE
                }
                // Hiding the keyboard and clearing focus on all three fields leaves no focus
                // inside the panel that was just hidden.
                KeyboardUtils.hideSoftInputByToggle(this@LoginActivity)
                binding.mobileInput.etMobile.clearFocus()
                binding.passwordInput.etPassword.clearFocus()
                binding.smsInput.etSms.clearFocus()
            }
        }
        binding.mbCommit.setNoRepeatClick {
            KeyboardUtils.hideSoftInput(this)
            // The agreement is checked before any field, so an unchecked box is reported even when
            // every field is empty.
            if (!binding.cbAgree.isChecked) {
                ToastHelper.show(getString(R.string.agreement_not_checked_tip))
                return@setNoRepeatClick
            }
            val mobileEt = binding.mobileInput.etMobile
            val smsCodeEt = binding.smsInput.etSms
            val passwordEt = binding.passwordInput.etPassword
            mobileEt.clearFocus()
            smsCodeEt.clearFocus()
            passwordEt.clearFocus()
            // Text is read without trimming, so a value made only of spaces passes the isEmpty
            // checks below.
            val mobileStr = mobileEt.text.toString()
            val smsCode = smsCodeEt.text.toString()
            val passwordStr = passwordEt.text.toString()

            if (mobileStr.isEmpty()) {
                ToastHelper.show(getString(R.string.please_enter_mobile_phone_number))
                return@setNoRepeatClick
            }

            // Only the active mode's field is validated; in SMS mode an empty password is ignored,
            // and in password mode an empty code is ignored.
            if (smsLogin) {
                if (smsCode.isEmpty()) {
                    ToastHelper.show(getString(R.string.please_enter_the_verification_code))
                    return@setNoRepeatClick
                }
                // The country code is fixed to "86" here, in the password login call and in the
                // SMS request.
                mViewModel.loginSMS("86", mobileStr, smsCode, globalLoadingViewModel)

            } else {
                if (passwordStr.isEmpty()) {
                    ToastHelper.show(getString(R.string.please_enter_password))
                    return@setNoRepeatClick
                }
                mViewModel.login("86", mobileStr, passwordStr, globalLoadingViewModel)
            }
        }
        // Unlike commit, this checks the mobile number before the agreement box.
        binding.smsInput.tvGetSms.setNoRepeatClick {
            val countryCode = "86"
            val mobileNumber = binding.mobileInput.etMobile.text.toString()
            if (mobileNumber.isEmpty()) {
                ToastHelper.show(getString(R.string.please_enter_mobile_phone_number))
                return@setNoRepeatClick
            }
            if (!binding.cbAgree.isChecked) {
                ToastHelper.show(getString(R.string.agreement_not_checked_tip))
                return@setNoRepeatClick
            }
            mViewModel.getLoginSmsCode(
                countryCode, mobileNumber, globalLoadingViewModel
            )
        }
        binding.passwordInput.run {
            ivVisibility.setNoRepeatClick {
                // HideReturnsTransformationMethod shows the text in plain form;
                // PasswordTransformationMethod masks it again.
                if (!passwordVisible) {
                    etPassword.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                    // Swapping the transformation method can move the cursor, so it is put back at
                    // the end of the text.
                    etPassword.setSelection(etPassword.text!!.length)
                    passwordVisible = !passwordVisible
                    ivVisibility.setImageResource(R.drawable.ic_eye_visiable)
                } else {
                    etPassword.transformationMethod =
                        PasswordTransformationMethod.getInstance()
                    etPassword.setSelection(etPassword.text!!.length)
                    passwordVisible = !passwordVisible
                    ivVisibility.setImageResource(R.drawable.ic_eye)
                }
            }
        }
        binding.tvForgetPwd.setNoRepeatClick {
            ForgotPwdActivity.start(this)
        }
        binding.tvRegister.setNoRepeatClick {
            RegisterActivity.start(this)
        }
        // Wraps each document title in 《》 and gives it colour and a click action; only the user
        // agreement title is underlined.
        SpanUtils.with(binding.tvAgreeTip)
            .append(getString(R.string.i_have_read_and_agree))
            .append("《")
            .append(getString(R.string.user_agreement))
            .setForegroundColor(Color.parseColor("#2ECBD0"))
            .setUnderline()
            .setClickSpan(Color.parseColor("#2ECBD0"), false) { view ->
                openUserAgreement(this, view)
            }
            .append("》")
            .append(getString(R.string.and))
            .append("《")
            .append(getString(R.string.privacy_policy))
            .setForegroundColor(Color.parseColor("#2ECBD0"))
            .setClickSpan(Color.parseColor("#2ECBD0"), false) { view ->
                openPrivacyPolicy(this, view)
            }
            .append("》")
            .create()
    }

    /**
     * The argument is ignored; the activity is simply finished.
     */
    private fun finishActivity(it: Any?) {
        finish()
    }

    /**
     * The URL is ServerConfig.baseUrl plus a fixed path, using the En page when isEnglishLanguage
     * is true.
     */
    private fun openUserAgreement(context: Context, view: View) {
        WebViewActivity.start(
            context,
            getString(R.string.user_agreement),
            if (context.isEnglishLanguage())
                "${ServerConfig.baseUrl}/Authorize/jsUserAgreementEn.html"
            else "${ServerConfig.baseUrl}/Authorize/jsUserAgreement.html"
        )
    }


    private fun openPrivacyPolicy(context: Context, view: View) {
        WebViewActivity.start(
            context,
            getString(R.string.privacy_policy),
            if (context.isEnglishLanguage())
                "${ServerConfig.baseUrl}/Authorize/jsPrivacyPolicyEn.html"
            else "${ServerConfig.baseUrl}/Authorize/jsPrivacyPolicy.html"
        )
    }

    /**
     * True only when the language_type string resource equals "0", so the page choice follows
     * whichever resource variant is active for the context.
     */
    private fun Context.isEnglishLanguage(): Boolean {
        return getString(R.string.language_type) == "0"
    }
}
