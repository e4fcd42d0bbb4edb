/*
 * Fragment bound to TestBinding that adds only a create() factory to its base class.
 */
package com.evsaza.jsoul.ui

import cn.zennelia.base.base.BaseFragment

import com.evsaza.jsoul.databinding.TestBinding

class TestFragment : BaseFragment<TestBinding>() {

    companion object {
        fun create(): TestFragment {
            return TestFragment()
        }
    }

    override fun initData() {
        super.initData()

    }


}
