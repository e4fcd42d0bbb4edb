/*
 * Keeps a Boolean share state that callers set with postShareState and observe through
 * shareStateLiveData.
 */
package com.evsaza.jsoul.data.viewmodel

import cn.zennelia.base.architecture.MyUnPeekLiveData
import cn.zennelia.base.base.BaseViewModel

class ShareViewModel:BaseViewModel() {

    private val shareState = MyUnPeekLiveData<Boolean>()

    /**
     * Same object as shareState, so observers see every posted value.
     */
    val shareStateLiveData = shareState

    fun postShareState(state:Boolean)
    {
        shareState.postValue(state)
    }
}
