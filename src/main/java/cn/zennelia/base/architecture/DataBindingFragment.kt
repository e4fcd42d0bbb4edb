/*
 * Fragment base that calls initData in onCreate, asks the subclass for a BindingConfig whenever
 * its view is created, and fires onLazyLoad a short time after a transition animation is
 * requested. The lazy load depends on the fragment manager calling onCreateAnimation, and the
 * lazyLoaded flag limits it to one run per instance.
 */
package cn.zennelia.base.architecture

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import binding.BindingConfig

abstract class DataBindingFragment : Fragment() {
    /**
     * 延迟加载的标识，只有为false才会触发方法 [onLazyLoad]
     */
    protected var lazyLoaded = false

    /**
     * Set in onAttach; the host context must be an AppCompatActivity or the cast there throws.
     */
    lateinit var attachedActivity: AppCompatActivity

    lateinit var attachedContext: Context

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    private val handler = Handler()


    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.attachedContext = context
        this.attachedActivity = context as AppCompatActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, before any view exists, so overrides must not touch
        // views.
        initData()
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Each call posts a new task 280 ms later. Only the first task to run finds lazyLoaded
        // false, so later tasks do nothing unless a subclass resets the flag.
        handler.postDelayed({
            if (!lazyLoaded) {
                lazyLoaded = true
                onLazyLoad()
            }
        }, 280)
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Called before the superclass builds the view, so it runs again every time the view is
        // recreated.
        createBinding()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * 延迟加载的方法，每次fragment加载完成后，仅执行一次
     */
    protected open fun onLazyLoad() {
    }

    protected abstract fun createBinding(): BindingConfig

    protected open fun initData() {

    }
}
