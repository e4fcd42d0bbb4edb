/*
 * Shows an account security menu with two entries: one opens the forgotten-password screen and the
 * other opens the account deletion screen. The activity keeps no state of its own.
 */
package com.evsaza.jsoul.ui.mine.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.zennelia.base.base.BaseActivity
import cn.zennelia.base.common.setNoRepeatClick
import com.evsaza.jsoul.databinding.AccountSecurityActivityBinding
import com.evsaza.jsoul.ui.mine.login.DestroyAccountActivity
import com.evsaza.jsoul.ui.mine.login.ForgotPwdActivity

class AccountSecurityActivity : BaseActivity<AccountSecurityActivityBinding>() {


    override fun initContent(savedInstanceState: Bundle?) {
        binding.cvForgotPassword.setNoRepeatClick {
            ForgotPwdActivity.start(this)
        }
        binding.cvDestroyAccount.setNoRepeatClick {
            DestroyAccountActivity.start(this)
        }
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, AccountSecurityActivity::class.java)
            // Adds an empty "params" extra, as the other settings screens' start methods do.
            intent.putExtra("params", "")
            context.startActivity(intent)
        }
    }
}
