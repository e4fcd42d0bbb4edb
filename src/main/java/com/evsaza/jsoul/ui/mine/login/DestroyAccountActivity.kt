/*
 * Lets the user delete their account. A click on the commit button opens a confirmation popup,
 * whose callback asks UserViewModel to destroy the account for the stored user's phone number.
 * onInitData observes destroyAccountResult, then shows a success toast and closes the screen.
 */
package com.evsaza.jsoul.ui.mine.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.jsoul.jsoul.R
import cn.zennelia.base.base.BaseActivity
import cn.zennelia.base.common.setNoRepeatClick
import cn.zennelia.base.widget.ConfirmPopup
import com.evsaza.jsoul.data.viewmodel.UserViewModel
import com.evsaza.jsoul.databinding.DestroyAccountActivityBinding
import com.evsaza.jsoul.utils.UserInfoStore
import toast.ToastHelper

class DestroyAccountActivity : BaseActivity<DestroyAccountActivityBinding>() {
    private val viewModel by lazy {
        getActivityViewModel(UserViewModel::class.java)
    }

    override fun initContent(savedInstanceState: Bundle?) {
        binding.commitButton.setNoRepeatClick {
            ConfirmPopup.create(
                this, ConfirmPopup.Options()
                    .setCancelText(getString(R.string.confirm))
                    .setConfirmText(getString(R.string.cancel))
            ) {
                // The delete request is sent only when the popup passes false; if no user info is
                // stored, nothing is sent.
                if (!it) {
                    UserInfoStore.instance.getUserInfo()?.let {
                        viewModel.destroyAccount(it.phone)
                    }
                }
            }
        }
    }

    override fun onInitData() {
        super.onInitData()
        // Any emitted value counts as success, since the value itself is never inspected.
        viewModel.destroyAccountResult.observe(this) {
            ToastHelper.show("${getString(R.string.destroy_account)}成功")
            finish()
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, DestroyAccountActivity::class.java).also {
                it.putExtra("params", "")
            })
        }
    }
}
