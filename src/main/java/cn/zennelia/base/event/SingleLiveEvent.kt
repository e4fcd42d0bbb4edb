/*
 * Delivers each value to one listener at most: setValue raises a pending flag, and the first
 * wrapped observer that receives the value clears the flag atomically and forwards it.
 */
package cn.zennelia.base.event

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 一次性生命周期绑定数据的事件响应者
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val listener = Observer<T> { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }
        if (hasActiveObservers()) {
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.")
        }
        super.observe(owner, listener)
    }

    @MainThread
    override fun setValue(value: T?) {
        pending.compareAndSet(false, true)
        super.setValue(value)
    }
}
