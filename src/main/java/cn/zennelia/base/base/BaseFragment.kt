/*
 * Base fragment that inflates its VB binding for each view and runs a fixed setup in
 * onViewCreated. That setup takes the global loading view model from a BaseActivity host, consumes
 * touches on the root view, then calls initViews and initData, and calls loadData if
 * shouldLoadData allows it. Three providers, each built on first use, supply view models scoped to
 * the host activity, this fragment and the application. Custom transition animations are wrapped
 * so that onAnimationEnd2 runs when they finish.
 */
package cn.zennelia.base.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import cn.zennelia.base.BaseApplication
import com.blankj.utilcode.util.LogUtils
import com.dylanc.viewbinding.base.ViewBindingUtil

/**
 * 需要预加载的Fragment类
 */
abstract class BaseFragment<VB : ViewBinding?> : Fragment(),
    View.OnTouchListener {
    /**
     * Non-null only between onCreateView and onDestroyView; binding throws outside that window.
     */
    private var _binding: VB? = null
    /**
     * Both are set in onAttach before any other callback, and the host must be an
     * AppCompatActivity.
     */
    lateinit var hostContext: Context
    lateinit var mActivity: AppCompatActivity
    /**
     * Each provider is created on first request and kept, so repeated lookups of a class return
     * one instance within that scope.
     */
    private var activityViewModelProvider: ViewModelProvider? = null
    private var fragmentViewModelProvider: ViewModelProvider? = null
    private var appViewModelProvider: ViewModelProvider? = null
    protected var globalLoadingViewModel: GlobalLoadingViewModel? = null

    /**
     * Needs mActivity, so it works only after onAttach. The returned instances are shared with the
     * host activity and its other fragments.
     */
    fun <T : ViewModel> getActivityViewModel(modelClass: Class<T>): T {
        if (activityViewModelProvider == null) {
            activityViewModelProvider = ViewModelProvider(mActivity)
        }
        return activityViewModelProvider!![modelClass]
    }

    open fun <T : ViewModel> getAppViewModel(modelClass: Class<T>): T {
        if (appViewModelProvider == null) {
            // Uses the same application store as BaseBindingActivity.getAppViewModel, so both see
            // identical instances.
            appViewModelProvider = ViewModelProvider(BaseApplication.appContext as BaseApplication)
        }
        return appViewModelProvider!![modelClass]
    }

    protected val binding: VB
        get() = _binding!!

    open fun <T : ViewModel> getFragmentViewModel(modelClass: Class<T>): T {
        if (fragmentViewModelProvider == null) {
            fragmentViewModelProvider = ViewModelProvider(this)
        }
        return fragmentViewModelProvider!![modelClass]
    }

    /**
     * 子类重写这个方法
     */
    protected open fun initData() {}

    /**
     * 子类必须实现该初始化UI方法
     */
    protected open fun initViews(savedInstanceState: Bundle?) {}

    protected open fun onAnimationEnd2() {}
    protected open fun onAttachedSetup() {}

    /**
     * 创建View前回掉
     */
    protected open fun onPreCreateView() {}
    /**
     * Returning false skips only loadData; initViews and initData still run.
     */
    protected open fun shouldLoadData(): Boolean {
        return true
    }

    protected open fun loadData() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.hostContext = context
        this.mActivity = context as AppCompatActivity
        // Runs after hostContext and mActivity are assigned, so overrides may use both.
        this.onAttachedSetup()
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // A zero nextAnim means the transaction set no animation resource. In that case, and for
        // an unloadable resource, onAnimationEnd2 is never called.
        if (nextAnim == 0) {
            // Fragment没有自定义动画
            return super.onCreateAnimation(transit, enter, nextAnim)
        }
        val animation = AnimationUtils.loadAnimation(activity, nextAnim)
        if (animation == null) {
            // 无效的动画资源
            return super.onCreateAnimation(transit, enter, nextAnim)
        }
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                LogUtils.i("Animation started.")
            }

            override fun onAnimationEnd(animation: Animation) {
                LogUtils.i("Animation ended.")
                onAnimationEnd2()
            }

            override fun onAnimationRepeat(animation: Animation) {
                LogUtils.i("Animation repeating.")
            }
        })
        return animation
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        onPreCreateView()
        // The inflated view is not attached to the container; the container only supplies layout
        // parameters, and the fragment manager adds the view.
        _binding = ViewBindingUtil.inflateWithGeneric(this, inflater, container, false)
        return _binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references while the fragment instance itself may live on, for example on
        // the back stack.
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // It is set again on the next onViewCreated only if the host is a BaseActivity.
        globalLoadingViewModel = null
    }

    /**
     * 防止触摸穿透
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Consuming every touch on the root stops it from reaching views underneath, such as an
        // earlier fragment in the same container.
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //监听全局Loading状态
        if (hostContext is BaseActivity<*>) {
            globalLoadingViewModel = (hostContext as BaseActivity<*>).globalLoadingViewModel
        }
        //阻止触摸穿透
        view.setOnTouchListener(this)
        //初始化UI
        initViews(savedInstanceState)
        //初始化其它dataI
        initData()
        //判断是都要加载数据
        if (shouldLoadData()) {
            loadData()
        }
    }
}
