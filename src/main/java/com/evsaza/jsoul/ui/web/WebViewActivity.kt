/*
 * Shows a web page in a WebView managed by AgentWeb, under a title bar, and sends certain
 * app-store and custom-scheme links out of the WebView. start passes the URL and title as extras.
 * initContent reads them, lets the intent's data URI replace the URL, loads it, then installs its
 * own WebViewClient and WebChromeClient. The chrome client moves fullscreen video into
 * fullContainer and hides llRoot until the video ends. Back presses walk the web history before
 * closing, and pause, resume and destroy are forwarded to AgentWeb, which becomes null once the
 * render process dies.
 */
package com.evsaza.jsoul.ui.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat

import cn.jsoul.jsoul.R
import cn.zennelia.base.base.BaseActivity

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebViewClient
import com.evsaza.jsoul.databinding.WebviewActivityBinding

class WebViewActivity : BaseActivity<WebviewActivityBinding>() {
    /**
     * Set in initContent and cleared in onRenderProcessGone. Every later use checks for null, so
     * lifecycle calls do nothing after a renderer crash.
     */
    private var agentWeb: AgentWeb? = null
    /**
     * Holds the view shown full screen, and the next field holds the callback that must be told
     * when it is hidden; both are null when nothing is full screen.
     */
    private var customView: View? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    private var url: String = ""
    /**
     * Title from the intent extra; when it is empty, onReceivedTitle shows the page's own title
     * instead.
     */
    private var pageTitle: String = ""

    companion object Launcher {
        /**
         * A null title is read back as an empty string, which lets the page title fill the bar.
         */
        fun start(context: Context, title: String?, url: String) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }

    override fun initContent(savedInstanceState: Bundle?) {
        url = intent.getStringExtra("url") ?: ""
        pageTitle = intent.getStringExtra("title") ?: ""
        // Runs after the extras are read, so a data URI on the intent overrides the url extra.
        handleIntentData()
        LogUtils.e("wozhenderinimab------------------")
        binding.titleBar.setTitle(pageTitle)
        binding.titleBar.setOnLeftClickListener { finish() }

        agentWeb = AgentWeb.with(this)
            .setAgentWebParent(binding.llContainer, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            .useDefaultIndicator(ContextCompat.getColor(this, R.color.app_main_color))
            .createAgentWeb()
            .ready()
            .go(url)
        // Assigned after go(url) and replaces any client set before it, so the link handling below
        // applies to the page's navigations.
        agentWeb?.webCreator?.webView?.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // With a null request this becomes the text "null", which matches none of the
                // checks and falls through to the default handling.
                val skipToDestinationUrl = request?.url.toString()
                // Returning true keeps the WebView from loading the link, even when
                // startExternalUrl fails and only prints the error.
                if (skipToDestinationUrl.contains("market://details?")) {
                    startExternalUrl(skipToDestinationUrl)
                    return true
                }
                if (skipToDestinationUrl.contains("openapp.jdmobile")) {
                    // Hands the link to the system only when that package is installed; otherwise
                    // the default handling applies.
                    if (AppUtils.isAppInstalled("com.jingdong.app.mall")) {
                        LogUtils.i("已经安装京东APP,执行打开")
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.data = Uri.parse(skipToDestinationUrl)
                        startActivity(intent)
                        return true
                    } else {
                        LogUtils.i("未安装")
                        return super.shouldOverrideUrlLoading(view, request)
                    }
                }
                // Opened through openIntentUrl, which silently drops the failure when no app
                // handles the scheme.
                if (skipToDestinationUrl.contains("weixin://dl/")) {
                    openIntentUrl(this@WebViewActivity, skipToDestinationUrl)
                    return true
                }
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                LogUtils.i("onPageFinished")
                // Makes the top progress indicator finish once the page has loaded.
                agentWeb?.indicatorController?.setProgress(100)
            }

            override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
                // Clearing the field first makes canGoBackInWeb return false and the lifecycle
                // forwarding skip the destroyed view. Returning true tells the system the crash
                // was handled, so the app process is not killed along with the renderer.
                agentWeb = null
                (view?.parent as? ViewGroup)?.removeView(view)
                view?.destroy()
                finish()
                return true
            }
        }

        agentWeb?.webCreator?.webView?.webChromeClient = object : com.just.agentweb.WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                if (pageTitle.isEmpty()) {
                    binding.titleBar.setTitle(title)
                }
            }

            override fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
                super.onShowCustomView(view, callback)
                if (view == null) {
                    return
                }
                // Only one custom view at a time: a second request is dismissed at once through
                // its own callback, and the first view stays.
                if (customView != null) {
                    callback?.onCustomViewHidden()
                    return
                }
                customView = view
                customViewCallback = callback
                binding.fullContainer.visibility = View.VISIBLE
                binding.fullContainer.addView(customView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                // INVISIBLE rather than GONE keeps the page's layout in place while the video
                // covers the screen.
                binding.llRoot.visibility = View.INVISIBLE
            }

            override fun onHideCustomView() {
                super.onHideCustomView()
                // Undoes onShowCustomView: removes the view, notifies the saved callback once,
                // then shows the page again. It also works when nothing is shown, since each step
                // checks for null.
                if (customView != null) {
                    binding.fullContainer.removeView(customView)
                }
                customView = null
                customViewCallback?.onCustomViewHidden()
                customViewCallback = null
                binding.fullContainer.visibility = View.GONE
                binding.llRoot.visibility = View.VISIBLE
            }
        }

        agentWeb?.webCreator?.webView?.overScrollMode = View.OVER_SCROLL_NEVER
        agentWeb?.webCreator?.webView?.scrollBarSize = 0

        // Stays enabled for the activity's lifetime, so every back press checks canGoBackInWeb
        // first.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (canGoBackInWeb()) {
                    goBackInWeb()
                } else {
                    finish()
                }
            }
        })
    }

    fun canGoBackInWeb(): Boolean {
        if (agentWeb == null) {
            return false
        }
        return agentWeb!!.webCreator.webView.canGoBack()
    }

    fun goBackInWeb() {
        agentWeb?.back()
    }

    private fun startExternalUrl(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Any exception from startActivity, such as no app for the URI, is swallowed without a log.
     */
    fun openIntentUrl(context: Context, url: String) {
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (_: Exception) {
        }
    }

    /**
     * Only a non-null data URI changes url; the action and the URI are just logged.
     */
    private fun handleIntentData() {
        val action = intent?.action
        val uri: Uri? = intent?.getData()
        if (uri != null) {
            url = uri.toString()
        }
        LogUtils.i("processPush:action:" + action + ",data:" + uri)
    }

    /**
     * Forwarded so AgentWeb can pause, resume and release its WebView along with the activity;
     * each call does nothing once agentWeb is cleared.
     */
    override fun onDestroy() {
        super.onDestroy()
        agentWeb?.webLifeCycle?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        agentWeb?.webLifeCycle?.onPause()
    }

    override fun onResume() {
        super.onResume()
        agentWeb?.webLifeCycle?.onResume()
    }
}
