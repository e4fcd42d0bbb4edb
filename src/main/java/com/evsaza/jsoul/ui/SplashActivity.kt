/*
 * Shows the system splash screen for at least 800 ms, then goes to MainActivity, or first shows
 * the privacy policy popup if it has not been agreed. onCreate installs the splash screen before
 * super.onCreate and keeps it up while under the minimum time. initContent chooses the path:
 * agreed goes straight to startMain, while not agreed waits for the popup's answer and either
 * starts main or finishes. startMain waits one more second, opens MainActivity and finishes this
 * activity.
 */
package com.evsaza.jsoul.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope

import cn.zennelia.base.base.BaseActivity

import com.blankj.utilcode.util.LanguageUtils
import com.evsaza.jsoul.MainActivity
import com.evsaza.jsoul.databinding.SplashActivityNewBinding

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity<SplashActivityNewBinding>() {

    override fun initContent(savedInstanceState: Bundle?) {
        if (PrivacyPolicyAgreePopup.isAgreed()) {
            startMain()
        } else {
            lifecycleScope.launchWhenResumed {

                // Waits 120 ms after resume before showing the popup.
                delay(200 - 80L)
                PrivacyPolicyAgreePopup.show(this@SplashActivity) { agreed ->
                    if (agreed) startMain() else finish()
                }
            }
        }
    }

    private fun startMain() {
        lifecycleScope.launch {
            // Waits 1000 ms, then finishes so back does not return to the splash.
            delay(2 * 500L)
            startActivity(Intent(this@SplashActivity, MainActivity::class.java))
            finish()
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        LanguageUtils.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash stays while the condition is true, so it stays for the first 800 ms after
        // this point.
        val splashScreen = installSplashScreen()
        val startTime = System.currentTimeMillis()
        splashScreen.setKeepOnScreenCondition { isWithinSplashTime(startTime) }
        super.onCreate(savedInstanceState)

    }

    private companion object {
        private const val MIN_SPLASH_TIME = 800L // 最小显示时间，单位毫秒
        private fun isWithinSplashTime(startTime: Long): Boolean {
            val elapsedTime = System.currentTimeMillis() - startTime
            return elapsedTime < MIN_SPLASH_TIME
        }
    }

    override fun onDestroy() {
        super.onDestroy()

    }
}
