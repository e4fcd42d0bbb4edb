/*
 * Hosts a fixed product page in an AgentWeb WebView and turns the page's app-launch links into a
 * native button. initData builds the WebView inside a lifecycleScope coroutine, then installs a
 * WebViewClient that blocks app-store links and captures the app scheme into jdAppUrl, showing or
 * hiding openJdButton depending on whether the target package is installed. A button click reads
 * jdAppUrl and fires a VIEW intent. agentWeb is shared by the lifecycle forwards and the back
 * helpers, and each of them tolerates it being null: before creation and after the render process
 * dies.
 */
package com.evsaza.jsoul.ui.store

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import cn.jsoul.jsoul.R
import cn.zennelia.base.base.BaseLazyFragment
import cn.zennelia.base.common.setNoRepeatClick
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebViewClient
import com.evsaza.jsoul.databinding.StoreFragmentBinding
import resources.ViewStrings
import kotlinx.coroutines.launch

class StoreFragment : BaseLazyFragment<StoreFragmentBinding>() {
    companion object {
        /**
         * Attaches an empty Bundle; the fragment reads no arguments.
         */
        fun newInstance(): StoreFragment {
            val args = Bundle()
            val fragment = StoreFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var agentWeb: AgentWeb? = null

    /**
     * This is the deep link the button starts with. A scheme intercepted in
     * shouldOverrideUrlLoading replaces it, and because it is never empty the click handler's
     * empty check does not stop the first click.
     */
    private var jdAppUrl="openapp.jdmobile://virtual?params=%7B%22category%22%3A%22jump%22%2C%22des%22%3A%22productDetail%22%2C%22skuId%22%3A%22100316381194%22%2C%22sourceType%22%3A%22Item%22%2C%22sourceValue%22%3A%22view-ware%22%2C%22M_sourceFrom%22%3A%22sxbanner%22%2C%22yinliuExt%22%3A%22exp-banner___bXBhZ2VhY3RpdmVfNzY5NjJ8ZXhwLWJhbm5lcg%22%2C%22msf_type%22%3A%22click%22%2C%22m_param%22%3A%7B%22m_source%22%3A%220%22%2C%22jda%22%3A%22122270672.1768552510680110375351.1768552510.1768788076.1768790490.8%22%2C%22usc%22%3A%22direct%22%2C%22ucp%22%3A%22-%22%2C%22umd%22%3A%22none%22%2C%22utr%22%3A%22-%22%2C%22jdv%22%3A%22122270672%7Cdirect%7C-%7Cnone%7C-%7C1768552510680%22%2C%22ref%22%3A%22https%3A%2F%2Fitem.m.jd.com%2Fproduct%2F100316381194.html%3Futm_campaign%3Dt_1001328990%22%2C%22psn%22%3A%221768552510680110375351%7C8%22%2C%22psq%22%3A65%2C%22unpl%22%3A%22%22%2C%22pc_source%22%3A%22%22%2C%22mba_muid%22%3A%221768552510680110375351%22%2C%22mba_sid%22%3A%2217687852559831100886621%22%2C%22std%22%3A%22MO-J2011-1%22%2C%22par%22%3A%22utm_campaign%3Dt_1001328990%22%2C%22event_id%22%3A%22MDownLoadFloat_ClickOpenApp%22%2C%22mt_xid%22%3A%22%22%2C%22mt_subsite%22%3A%22%22%2C%22YINLIUhuanqi%22%3A%22https%3A%2F%2Fitem.m.jd.com%2Fproduct%2F100316381194.html%3Futm_campaign%3Dt_1001328990%22%2C%22yls%22%3A%22sh_tb_%22%2C%22ylb%22%3A%22ucbrowser%22%2C%22yld%22%3A%22samsung%22%2C%22ylh%22%3A%22https%3A%2F%2Fitem.m.jd.com%2Fproduct%2F100316381194.html%22%2C%22yle%22%3A%5B%22bXBhZ2VhY3RpdmVfNzY5NjJ8ZXhwLWJhbm5lcg%22%5D%2C%22ylle%22%3A%22%22%2C%22ylo%22%3A%22android%22%7D%2C%22SE%22%3A%7B%22mt_subsite%22%3A%22%22%2C%22__jdv%22%3A%22122270672%7Cdirect%7C-%7Cnone%7C-%7C1768552510680%22%2C%22unpl%22%3A%22%22%2C%22__jda%22%3A%22122270672.1768552510680110375351.1768552510.1768788076.1768790490.8%22%7D%7D"



    /**
     * This is the page loaded once by go() when the WebView is created.
     */
    private fun getProductUrl(): String {
        return "https://item.m.jd.com/product/100316381194.html?utm_campaign=t_1001328990"
    }

    /* ====================== 生命周期 ====================== */

     override fun lazyLoadData() {

     }

    override fun onResumeReload() {
        super.onResumeReload()
    }


    /* ====================== Back ====================== */

    fun canGoBack2(): Boolean {
        // Reports false while agentWeb is null, either before initData's coroutine has assigned it
        // or after onRenderProcessGone has cleared it.
        val web = agentWeb ?: return false
        return web.webCreator.webView.canGoBack()
    }

    fun goBack() {
        agentWeb?.back()
    }

    /* ====================== 销毁 ====================== */

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super, and is a no-op when the WebView was already torn down by a render
        // crash.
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

    @SuppressLint("UseKtx")
    override fun initData() {
        super.initData()
        // The block is tied to the fragment's lifecycleScope, so it is cancelled if that lifecycle
        // is destroyed before it runs.
        lifecycleScope.launch {
            agentWeb = AgentWeb.with(this@StoreFragment)
                    .setAgentWebParent(
                            binding.container,
                            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    )
                    // 进度条颜色使用主题色
                    .useDefaultIndicator(

                            ViewStrings.getColor(this@StoreFragment,R.color.jsoul_color_accent)
                    )
                    .createAgentWeb()
                    .ready()
                    .go(getProductUrl())

            // The client is set directly on the WebView after go() has started the load, so it
            // replaces whatever WebViewClient was installed during creation.
            agentWeb?.webCreator?.webView?.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // This forces the progress indicator to full once the page reports finished.
                    agentWeb?.indicatorController?.setProgress(100)
                }

                override fun onRenderProcessGone(
                        view: WebView?, detail: RenderProcessGoneDetail?
                ): Boolean {
                    // 渲染进程崩溃时视为已处理
                    view?.let {
                        (it.parent as? ViewGroup)?.removeView(it)
                        // The dead WebView is detached and destroyed. Returning true tells WebView
                        // the app handled the crash, so the app process is not killed. Clearing
                        // agentWeb turns the back helpers and lifecycle forwards into no-ops.
                        it.destroy()
                    }
                    agentWeb = null
                    return true
                }

                override fun shouldOverrideUrlLoading(
                        view: WebView, request: WebResourceRequest?
                ): Boolean {
                    // A null request gives a null url, and toString() then yields "null". That
                    // matches neither check, so such loads fall through to super.
                    val url = request?.url
                    LogUtils.e("url:$url")
                    //是否拦截应用商店
                    if (url.toString().contains("market://details?")) {
                        return true
                    }
                    // The scheme is recorded here and the load is consumed, so the WebView does
                    // not try to open it.
                    if (url.toString().contains("openapp.jdmobile")){
                        LogUtils.i("截获打开京东scheme")
                        jdAppUrl=url.toString()
                        // The package is checked at interception time. The visibility change is
                        // posted through lifecycleScope so it runs on the main thread.
                        if (AppUtils.isAppInstalled("com.jingdong.app.mall")){
                            lifecycleScope.launch {
                                binding.openJdButton.visibility=View.VISIBLE
                            }

                        }else{
                            LogUtils.i("未安装")
                            lifecycleScope.launch {
                                binding.openJdButton.visibility=View.GONE
                            }
                        }
                        return true
                    }

                    // Every other URL keeps the default loading behaviour.
                    return super.shouldOverrideUrlLoading(view, request)
                }
            }

            agentWeb?.webCreator?.webView?.webChromeClient = PlainChromeClient()
            // This turns off overscroll glow and, together with the next line, hides scrollbars.
            agentWeb?.webCreator?.webView?.overScrollMode = View.OVER_SCROLL_NEVER
            agentWeb?.webCreator?.webView?.scrollBarSize = 0

        }

        binding.openJdButton.setNoRepeatClick {
           // This guard only matters if jdAppUrl is ever set to an empty string, because its
           // initial value is non-empty.
           if (jdAppUrl.isEmpty()){
               return@setNoRepeatClick
           }
            // Installation is checked again at click time, because the app may have been removed
            // since the scheme was captured.
            if (AppUtils.isAppInstalled("com.jingdong.app.mall")){
                val intent = Intent()
                // NEW_TASK starts the external app in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.action = "android.intent.action.VIEW"
                // The captured scheme URI becomes the intent data, so the system routes the VIEW
                // action to whichever app handles that scheme.
                val content_url = Uri.parse(jdAppUrl)
                intent.data = content_url
                // 启动京东 APP
                startActivity(intent)

            }else{
                LogUtils.e("未安装京东APP")
            }
        }

    }
}
