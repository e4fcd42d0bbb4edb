/*
 * Builds on the binding activity with a fixed onCreate order and two loading displays driven by
 * activity-scoped view models. Global loading events either show a popup, created once and reused,
 * or dismiss it. Inline loading events switch between an optional InlineLoadingView and the
 * subclass's content view. The activity also pins the font scale to 1.0, pads its root view for
 * the system bars in onStart, hides the keyboard in onStop, and dismisses any showing toast in
 * onDestroy.
 */
package cn.zennelia.base.base

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import cn.zennelia.base.architecture.BaseBindingActivity
import cn.zennelia.base.widget.InlineLoadingView
import cn.zennelia.base.widget.LoadingPopup
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import popup.PopupFactory

/**
 * 需要预加载的Activity类
 */
abstract class BaseActivity<VB : ViewBinding> : BaseBindingActivity<VB>(),
    InlineLoadingView.OnReloadListener {

    /**
     * Created on the first type-0 global event and kept afterwards, so later events only replace
     * its text and show it again.
     */
    private var loadingPopup: LoadingPopup? = null

    /**
     * Stays null unless a subclass overrides createInlineLoadingView; inline events then only
     * change the content view's visibility.
     */
    private var inlineLoadingView: InlineLoadingView? = null

    /**
     * Both view models live in this activity's ViewModelStore, so a BaseFragment hosted here reads
     * the same GlobalLoadingViewModel.
     */
    val inlineLoadingViewModel by lazy {
        ViewModelProvider(this)[InLineLoadingViewModel::class.java]
    }

    val globalLoadingViewModel by lazy {
        getActivityViewModel(GlobalLoadingViewModel::class.java)
    }

    /**
     * 初始化预加载的View
     */
    private fun initInlineLoading() {
        //创建view
        inlineLoadingView = createInlineLoadingView()
        //重新加载的点击事件
        inlineLoadingView?.setReloadListener(this)
        // Observed with this activity as lifecycle owner. Type 0 shows loading, type 1 shows
        // content, and the empty and error constants show it.content. Any other type changes
        // nothing.
        inlineLoadingViewModel.loadingLiveData?.observe(this) { it ->
            when (it.type) {
                //开始LOADING
                0 -> {
                    inlineLoadingView?.showLoading()
                    // The content view is hidden in every state except 1, so only the inline view
                    // is seen while loading, empty or failing.
                    getContentView()?.visibility = View.GONE
                }
                //展示内容
                1 -> {
                    inlineLoadingView?.hide()
                    getContentView()?.visibility = View.VISIBLE
                }
                //展示空数据
                InLineLoadingViewModel.RESULT_EMPTY -> {
                    inlineLoadingView?.showMessageWithImage(it.content)
                    getContentView()?.visibility = View.GONE
                }
                //数据错误
                InLineLoadingViewModel.RESULT_ERROR -> {
                    inlineLoadingView?.showMessage(it.content)
                    getContentView()?.visibility = View.GONE
                }
            }
        }

    }

    /**
     * 重写该方法，可以自定义生成的PreloadView
     */
    open fun createInlineLoadingView(): InlineLoadingView? {
        return null
    }

    /**
     * 子类必须实现该初始化内容方法
     */
    abstract fun initContent(savedInstanceState: Bundle?)

    /**
     * 子类可重写该数据加载方法
     */
    open fun onInitData() {}

    /**
     * 子类可重写该初始化UI方法
     */
    open fun onInitUi() {}

    /**
     * 子类可重写该方法注册LiveData观察者
     */
    open fun observe() {}

    /**
     * The loading observers are registered before observe, onInitUi, onInitData and initContent
     * run, so loading events those steps post are already handled. By this point super has
     * inflated the binding and called initViews.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content is drawn behind the system bars; the insets listener set in onStart puts the
        // padding back.
        enableEdgeToEdge()
        //初始化全局Loading
        observeGlobalLoading()
        //初始化内嵌loading
        initInlineLoading()
        //注册观察者
        observe()
        //初始化ui
        onInitUi()
        //初始化数据
        onInitData()
        //初始化内容
        initContent(savedInstanceState)
    }

    /**
     * 将字体缩放固定为1.0，不受系统设置影响
     */
    override fun attachBaseContext(newBase: Context?) {
        if (newBase == null) {
            return
        }
        // The configuration is copied so that only fontScale changes. For example, with a system
        // font scale of 1.3, sp text is still measured at 1.0.
        val config = Configuration(newBase.resources?.configuration)
        config.fontScale = 1.0f
        val newContext = newBase.createConfigurationContext(config)
        super.attachBaseContext(newContext)
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Any exception from the toast manager is caught and printed, so it cannot interrupt
            // destruction.
            if (toast.ToastManager.isShowing()) {
                toast.ToastManager.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Empty by default. initInlineLoading registers this activity as the inline view's reload
     * listener, so subclasses override this to retry.
     */
    override fun onReload() {

    }

    override fun onRestart() {
        super.onRestart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Targets the first child of android.R.id.content, which is the binding root set by
        // setContentView. The listener is set again each time the activity starts.
        ViewCompat.setOnApplyWindowInsetsListener(
            window.decorView
                .findViewById<ViewGroup>(android.R.id.content)
                .getChildAt(0)
        ) { view: View, windowInsetsCompat: WindowInsetsCompat ->
            val systemBars = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars())
            // Top padding stays 0, so the view extends under the status bar. Left, right and
            // bottom get the bar sizes; for example, a 48 px navigation bar gives 48 px of bottom
            // padding.
            view.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom)
            LogUtils.e("systemBars.bottom:${systemBars.bottom}")
            // The insets are returned unconsumed, so the children of this view still receive them.
            windowInsetsCompat
        }
    }

    override fun onStop() {
        super.onStop()
        // Hides the soft keyboard whenever the activity stops being visible.
        KeyboardUtils.hideSoftInput(this)
    }

    /**
     * Override to return the view that swaps with the inline loading view; with null, only the
     * inline view changes.
     */
    open fun getContentView(): View? {
        return null
    }

    //region 全局loading 跟ViewModel中的observer逻辑

    /**
     * 当ViewModel中对loading执行操作时，会执行该函数
     * 用于loading的显示跟隐藏控制
     */
    private fun observeGlobalLoading() {
        // Type 0 shows the popup and type 1 dismisses it; other types are ignored. A null content
        // becomes empty text.
        globalLoadingViewModel.loadingLiveData.observe(this) {
            LogUtils.d("it:$it")
            when (it.type) {
                0 -> {
                    //弹出式Loading，可以用于，网络请求转圈圈提示、提交网络请求前的业务需要、存在耗时操作等
                    if (loadingPopup == null) {
                        loadingPopup = PopupFactory.PopupBuilder(this)
                            .hasStatusBar(false)
                            .setPopupCallback(null)
                            .isDestroyOnDismiss(false)
                            .hasShadowBg(false)
                            .dismissOnTouchOutside(true)
                            .isLightStatusBar(false)
                            .popupAnimation(true)
                            .dismissOnBackPressed(false)
                            .isViewMode(true)
                            .asCustom(LoadingPopup(this, it.content ?: "")) as LoadingPopup
                        loadingPopup!!.show()
                    } else {
                        loadingPopup?.setContent(it.content ?: "")
                        loadingPopup?.show()
                    }
                }
                // Dismissing keeps the loadingPopup reference, so the next type-0 event takes the
                // reuse branch.
                1 -> {
                    //关闭
                    loadingPopup?.dismiss()
                }
                else -> {
                }
            }
        }
    }
    //endregion

}
