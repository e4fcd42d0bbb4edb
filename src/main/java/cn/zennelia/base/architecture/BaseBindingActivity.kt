/*
 * Base activity that inflates the binding named by its VB type argument, shows it as the content
 * view, then calls initViews. It also supplies view models from two providers, each created on
 * first use. One provider is scoped to this activity and the other to the application's shared
 * store.
 */
package cn.zennelia.base.architecture

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import cn.zennelia.base.BaseApplication
import com.dylanc.viewbinding.base.ViewBindingUtil

/**
 * 自带VM的activity
 */
abstract class BaseBindingActivity<VB : ViewBinding> : AppCompatActivity() {
    private var activityViewModelProvider: ViewModelProvider? = null
    private var applicationViewModelProvider: ViewModelProvider? = null
    protected lateinit var binding: VB

    /**
     * The provider is built once and reused, so repeated requests for the same class return one
     * instance for as long as this activity's store lives.
     */
    fun <T : ViewModel> getActivityViewModel(modelClass: Class<T>): T {
        if (activityViewModelProvider == null) {
            activityViewModelProvider = ViewModelProvider(this)
        }
        return activityViewModelProvider!![modelClass]
    }

    /**
     * The cast requires the app's Application to be BaseApplication or a subclass, or a
     * ClassCastException is thrown. The instances returned are shared with every screen that asks
     * the application store for the same class.
     */
    open fun <T : ViewModel> getAppViewModel(modelClass: Class<T>): T {
        if (applicationViewModelProvider == null) {
            applicationViewModelProvider =
                ViewModelProvider(applicationContext as BaseApplication)
        }
        return applicationViewModelProvider!![modelClass]
    }

    protected open fun initViews() {}
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Resolves the concrete subclass's VB type argument and inflates it. Because binding is
        // lateinit, nothing may read it before this assignment.
        binding = ViewBindingUtil.inflateWithGeneric(
            this,
            layoutInflater
        )
        setContentView(binding.root)
        // Runs once binding is assigned and shown, so overrides may set up views through it.
        this.initViews()
    }
}
