/*
 * Delays lazyLoadData until the fragment is first both resumed and not hidden, once per view
 * lifetime. Later resumes call onResumeReload instead.
 */
package cn.zennelia.base.base

import androidx.viewbinding.ViewBinding

/**
 * 延迟加载的Fragment类
 */
abstract class BaseLazyFragment<VB : ViewBinding?> : BaseFragment<VB>() {
    /**
     * Reset in onDestroyView so that a recreated view loads again.
     */
    private var lazyLoaded = false

    /**
     * 延迟加载方法
     */
    protected abstract fun lazyLoadData()

    /**
     * 当可见状态下，执行重新加载方法
     */
    protected open fun onResumeReload() {}
    override fun onDestroyView() {
        super.onDestroyView()
        lazyLoaded = false
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Covers show() on a fragment that was already resumed while hidden, where onResume does
        // not fire again.
        if (!hidden && !lazyLoaded && isResumed) {
            lazyLoadData()
            lazyLoaded = true
        }
    }

    override fun onResume() {
        super.onResume()
        if (!lazyLoaded && !isHidden) {
            lazyLoadData()
            lazyLoaded = true
        } else {
            // Also reached when the fragment resumes while still hidden, before any lazy load has
            // happened.
            onResumeReload()
        }
    }
}
