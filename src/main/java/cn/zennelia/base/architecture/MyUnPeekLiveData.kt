package cn.zennelia.base.architecture

import androidx.lifecycle.LiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData

/** Live data that gives an observer only the values set after it started observing. */
typealias MyUnPeekLiveData<T> = UnPeekLiveData<T>

/**
 * The read-only face of a [MyUnPeekLiveData] handed to observers: LiveData keeps setValue and
 * postValue protected, while observing still goes through the un-peek wrapper.
 */
typealias MyProtectedUnPeekLiveData<T> = LiveData<T>
