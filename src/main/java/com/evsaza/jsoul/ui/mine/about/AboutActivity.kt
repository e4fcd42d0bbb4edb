/*
 * Shows the About screen, with the installed version, a button that opens a store page in
 * WebViewActivity, and a clickable line linking to the user agreement and privacy policy pages.
 * Upgrade info comes in through UpgradeViewModel's versionInfoLiveData, which onInitData observes.
 * Each emission goes to showUpgradePopup, which either marks the version row with a tip and offers
 * an install popup, or clears the tip. The agreement and policy URLs are built from
 * ServerConfig.baseUrl, and a string resource picks between the two page variants.
 */
package com.evsaza.jsoul.ui.mine.about

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import cn.jsoul.jsoul.R
import cn.zennelia.base.base.BaseActivity
import cn.zennelia.base.common.setNoRepeatClick
import cn.zennelia.base.http.ServerConfig
import cn.zennelia.base.widget.ConfirmPopup
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SpanUtils
import com.evsaza.jsoul.data.VersionResponse
import com.evsaza.jsoul.data.viewmodel.UpgradeViewModel
import com.evsaza.jsoul.databinding.AboutActivityBinding
import com.evsaza.jsoul.ui.web.WebViewActivity
import kotlinx.coroutines.delay
import toast.ToastHelper

class AboutActivity : BaseActivity<AboutActivityBinding>() {

    companion object {
        /**
         * Starts the screen from any Context; in this file the "params" extra is always an empty
         * string.
         */
        fun start(context: Context) {
            val intent = Intent(context, AboutActivity::class.java)
            intent.putExtra("params", "")
            context.startActivity(intent)
        }
    }

    /**
     * When true, a null version result shows a latest-version toast once, and showUpgradePopup
     * then resets it to false.
     */
    private var manualCheck = false

    /**
     * Created lazily on first access; onInitData is its only reader in this file.
     */
    private val upgradeViewModel by lazy {
        getActivityViewModel(UpgradeViewModel::class.java)
    }

    override fun initContent(savedInstanceState: Bundle?) {
        // Puts V in front of the installed version name, so 1.2.0 is shown as V1.2.0.
        binding.lrtvVersion.setContent("V" + AppUtils.getAppVersionName())
        binding.mbOfficialStore.setNoRepeatClick {
            // Passes null as the page title, while the agreement and policy pages pass their
            // string resources.
            WebViewActivity.start(
                this,
                null,
                "https://store.example/shop/home?venderId=10000000"
            )
        }

        // 设置用户协议和隐私政策的可点击文本
        SpanUtils.with(binding.tvAgreement).append("《JSoul ")
            .append(getString(R.string.user_agreement)).setForegroundColor(Color.parseColor("#2ECBD0")).setUnderline()
            .setClickSpan(Color.parseColor("#2ECBD0"), true) { onUserAgreementClick(it) }
            .append(" " + getString(R.string.and) + " ").append(getString(R.string.privacy_policy))
            .setForegroundColor(Color.parseColor("#2ECBD0")).setClickSpan(Color.parseColor("#2ECBD0"), true) {
                // Each link segment gets the same color for its text and its click highlight, and
                // a click span that routes to its own handler; create() at the end applies the
                // whole built text to tvAgreement.
                onPrivacyPolicyClick(it)
            }.append("》").create()
    }

    override fun onInitData() {
        super.onInitData()

        // Every emission is forwarded, including null, and null takes the no-upgrade branch.
        upgradeViewModel.versionInfoLiveData.observe(this) {
            showUpgradePopup(it)
        }
    }

    fun showUpgradePopup(versionInfo: VersionResponse.VersionInfo?) {
        // launchWhenResumed holds the body until the activity is resumed, so a value that arrives
        // while paused only takes effect after the user returns; the 50 ms wait then runs before
        // any view is touched.
        lifecycleScope.launchWhenResumed {
            delay(50)
            if (versionInfo != null) {
                binding.lrtvVersion.setTipVisible(true)
                // The message is the prefix text, a colon, the version string, a newline and the
                // content. For example, versions 2.1 with content Fixes ends in ":2.1\nFixes", and
                // null content leaves an empty last line.
                val options = ConfirmPopup.Options(
                    getString(R.string.new_version),
                    getString(R.string.a_new_version_is_available_to_upgrade) + ":" + versionInfo.versions + "\n" + (versionInfo.content ?: "")
                ).setConfirmText(getString(R.string.install))
                    .setCancelText(getString(R.string.cancel))
                    .setShowCancel(true)
                    .setDismissOnTouchOutside(true).setAnimated(true)
                    .setShowDismiss(false)
                ConfirmPopup.create(
                    this@AboutActivity,
                    options
                ) { result: Boolean ->
                    if (result) {
                        // Hands filePath to whatever handles ACTION_VIEW for that URI; any
                        // exception while parsing or starting it is only printed, and the screen
                        // is left as it was.
                        try {
                            val uri = versionInfo.filePath?.let { Uri.parse(it) }
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            } else {
                binding.lrtvVersion.setTipVisible(false)
                // The toast appears only for a check flagged as manual, and the flag is cleared so
                // later automatic results stay silent.
                if (manualCheck) {
                    ToastHelper.show(getString(R.string.it_is_currently_the_latest_version))
                    manualCheck = false
                }
            }
        }
    }

    //点击用户协议
    private fun onUserAgreementClick(view: View) {
        // Opens the En page when isEnglish is true, otherwise the default page, both under
        // ServerConfig.baseUrl.
        WebViewActivity.start(
            this,
            getString(R.string.user_agreement),
            if (isEnglish(this)) "${ServerConfig.baseUrl}/Authorize/jsUserAgreementEn.html" else "${ServerConfig.baseUrl}/Authorize/jsUserAgreement.html"
        )
    }

    //点击隐私政策
    private fun onPrivacyPolicyClick(view: View) {
        WebViewActivity.start(
            this,
            getString(R.string.privacy_policy),
            if (isEnglish(this)) "${ServerConfig.baseUrl}/Authorize/jsPrivacyPolicyEn.html" else "${ServerConfig.baseUrl}/Authorize/jsPrivacyPolicy.html"
        )
    }

    /**
     * True only when the language_type string resource, as resolved for the current configuration,
     * equals "0"; any other value selects the non-En pages.
     */
    private fun isEnglish(context: Context): Boolean {
        val language = context.getString(R.string.language_type)
        return language == "0"
    }

}
