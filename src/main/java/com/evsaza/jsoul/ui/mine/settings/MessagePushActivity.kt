/*
 * Declares a push-message settings screen bound to SettingsPushActivityBinding. initContent is
 * empty, so no listeners or data are attached here, and start launches it with an empty "params"
 * extra.
 */
package com.evsaza.jsoul.ui.mine.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.zennelia.base.base.BaseActivity
import com.evsaza.jsoul.databinding.SettingsPushActivityBinding

class MessagePushActivity : BaseActivity<SettingsPushActivityBinding>() {


    override fun initContent(savedInstanceState: Bundle?) {
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, MessagePushActivity::class.java)
            intent.putExtra("params", "")
            context.startActivity(intent)
        }
    }
}
