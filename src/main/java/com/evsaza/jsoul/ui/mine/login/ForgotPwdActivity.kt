/*
 * Resets a forgotten password with an SMS code. initContent fills the phone field off the main
 * thread and wires the SMS button to request a code. It also lets the eye icon toggle password
 * visibility, and it checks the form before calling resetPassword. Both requests use the fixed
 * country code "86" and pass globalLoadingViewModel. onInitData observes the view model: a code
 * response focuses the SMS field and starts a countdown on the button, and a reset result shows a
 * toast and finishes the activity.
 */
package com.evsaza.jsoul.ui.mine.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import androidx.lifecycle.lifecycleScope
import cn.jsoul.jsoul.R
import cn.zennelia.base.base.BaseActivity
import cn.zennelia.base.common.setNoRepeatClick
import com.evsaza.jsoul.data.viewmodel.UserViewModel
import com.evsaza.jsoul.databinding.ForgotPasswordActivityBinding
import com.evsaza.jsoul.ext.startCountdown
import com.evsaza.jsoul.utils.UserInfoStore
import toast.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ForgotPwdActivity : BaseActivity<ForgotPasswordActivityBinding>() {
    /**
     * Whether the password is shown as plain text. It starts false to match the masked field and
     * picks which branch the eye icon click takes.
     */
    private var passwordVisible = false
    private val viewModel by lazy {
        getActivityViewModel(UserViewModel::class.java)
    }

    override fun initContent(savedInstanceState: Bundle?) {
        binding.mobileInput.etMobile.setBackgroundResource(R.drawable.shape_solidwhite_with_allradius_13)
        binding.smsInput.llContainer.setBackgroundResource(R.drawable.shape_solidwhite_with_allradius_13)
        binding.passwordInput.llContainer.setBackgroundResource(R.drawable.shape_solidwhite_with_allradius_13)
        // Prefill the phone number of the logged-in user
        lifecycleScope.launch {
            // If reading the store throws, the field is left untouched. If no user is stored, the
            // result is null and is still passed to setText.
            kotlin.runCatching {
                withContext(Dispatchers.IO) {
                    UserInfoStore.instance.getUserInfo()?.phone
                }
            }.onSuccess {
                binding.mobileInput.etMobile.setText(it)
            }
        }
        binding.smsInput.tvGetSms.setNoRepeatClick {
            com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(this)
            // The number is sent as typed; nothing checks here that it is empty or well formed.
            val mobile = binding.mobileInput.etMobile.text.toString()
            viewModel.getForgotPwdSmsCode(
                "86",
                mobile,
                globalLoadingViewModel
            )
        }
        binding.passwordInput.apply {
            ivVisibility.setNoRepeatClick {
                if (!passwordVisible) {
                    etPassword.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                    // After the transformation method is swapped, the cursor goes to the end of
                    // the text. The !! assumes the text is never null.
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

        binding.commitButton.setNoRepeatClick {
            val smsInput = binding.smsInput.etSms
            val pwdInput = binding.passwordInput.etPassword
            val sms = smsInput.text.toString()
            val pwd = pwdInput.text.toString()
            // The code is checked before the password, so if both are empty only the code prompt
            // shows. The phone number is not checked at all.
            if (sms.isEmpty()) {
                ToastHelper.show(getString(R.string.please_enter_the_verification_code))
                return@setNoRepeatClick
            }
            if (pwd.isEmpty()) {
                ToastHelper.show(getString(R.string.please_enter_new_password))
                return@setNoRepeatClick
            }
            val mobile = binding.mobileInput.etMobile.text.toString()
            viewModel.resetPassword(
                "86",
                mobile,
                pwd,
                sms,
                globalLoadingViewModel
            )
        }
    }

    override fun onInitData() {
        super.onInitData()
        viewModel.forgotPwdSmsCode.observe(this) {
            binding.smsInput.etSms.requestFocus()
            // Runs in lifecycleScope from channelSyncTimerNumber, which is 60, and passes the
            // unit-second and get-code strings for the button text.
            binding.smsInput.tvGetSms.startCountdown(
                channelSyncTimerNumber,
                lifecycleScope,
                getString(R.string.unit_second),
                getString(R.string.get_cms_code)
            )
        }
        viewModel.resetPasswordResult.observe(this) {
            ToastHelper.show(getString(R.string.reset_password_success))
            finish()
        }
    }

    companion object {
        /**
         * Start value of the countdown that runs after each SMS code response.
         */
        private const val channelSyncTimerNumber = 60
        fun start(context: Context) {
            context.startActivity(Intent(context, ForgotPwdActivity::class.java).also {
                it.putExtra("params", "")
            })
        }
    }
}
