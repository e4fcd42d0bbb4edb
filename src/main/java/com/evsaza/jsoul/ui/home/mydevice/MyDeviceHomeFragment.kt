/*
 * Shows a four-page ViewPager2 whose first page is a TwsFragment, with a header above it that
 * holds the logged-in user's nickname and avatar. initData wires the title bar's right icon to
 * MessagePushActivity, builds the pager and fills the header. onResumeReload fills the header
 * again on each resume. The user record is read on the IO dispatcher inside lifecycleScope, and
 * the views are set back on the launching context. The refresh methods pass a reload on to the
 * first page or to a parent HomeHostFragment.
 */
package com.evsaza.jsoul.ui.home.mydevice

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import cn.jsoul.jsoul.R
import cn.zennelia.base.base.BaseLazyFragment
import cn.zennelia.base.widget.FragmentStateAdapter
import com.blankj.utilcode.util.LogUtils
import com.evsaza.jsoul.databinding.MydeviceHomeFragmentBinding
import com.evsaza.jsoul.ext.bindMagicIndicatorNoSwipe
import com.evsaza.jsoul.ext.loadImage
import com.evsaza.jsoul.ui.TestFragment
import com.evsaza.jsoul.ui.home.HomeHostFragment
import com.evsaza.jsoul.ui.mine.settings.MessagePushActivity
import com.evsaza.jsoul.utils.UserInfoStore
import common.SessionCleaner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyDeviceHomeFragment : BaseLazyFragment<MydeviceHomeFragmentBinding>() {

    companion object {
        fun newInstance() = MyDeviceHomeFragment()
    }

    override fun lazyLoadData() {
    }

    override fun onResumeReload() {
        checkShowUserInfo()
    }

    fun checkShowUserInfo() {
        // When logged out, the header is hidden at once. When logged in, it keeps its previous
        // state until the fetch succeeds.
        if (SessionCleaner.isLoggedIn()) {
            lifecycleScope.launch {
                // runCatching catches any failure from getUserInfo, so on an error the header is
                // left as it was.
                val rst = runCatching {
                    withContext(Dispatchers.IO) {
                        UserInfoStore.instance.getUserInfo()
                    }
                }
                if (rst.isSuccess) {
                    val userInfo = rst.getOrNull()
                    // The nickname falls back to the phone number when nickName is null. If the
                    // user record itself is null, the text becomes null.
                    binding.tvNickname.text = userInfo?.nickName ?: userInfo?.phone
                    binding.rivLogo.loadImage(hostContext, userInfo?.userImg)
                    // The header is shown only after the text and image are set, so it never
                    // appears with stale data from a failed fetch.
                    binding.loginInfoLayout.visibility = View.VISIBLE
                }
            }
        } else {
            binding.loginInfoLayout.visibility = View.GONE
        }
    }

    fun initViewPager() {
        // Page order here decides the index that refreshTwsList relies on: index 0 must stay the
        // TwsFragment.
        val fragments = mutableListOf<Fragment>()
        fragments.add(TwsFragment.newInstance())
        fragments.add(TestFragment.create())
        fragments.add(TestFragment.create())
        fragments.add(TestFragment.create())
        val adapter = FragmentStateAdapter(childFragmentManager, lifecycle, fragments)
        binding.viewPager2.adapter = null
        binding.viewPager2.adapter = adapter
        (binding.viewPager2.getChildAt(0) as? RecyclerView)?.overScrollMode = View.OVER_SCROLL_NEVER

        // ViewPager2 会默认预加载当前页的相邻页面，若希望一次性加载所有页面，可通过 setOffscreenPageLimit 方法设置预加载的页面数量。
        // 例如，要预加载所有页面，可将 offscreenPageLimit 设置为页面总数。
        binding.viewPager2.offscreenPageLimit = fragments.size

        // The four titles match the four pages by index, so adding or removing a page needs a
        // matching change to this array.
        binding.viewPager2.bindMagicIndicatorNoSwipe(
            hostContext, binding.viewPager2, binding.magicIndicator, arrayOf(
                getString(R.string.tws), getString(R.string.headphones), getString(R.string.audio),
                getString(R.string.microphone)
            )
        )
    }

    override fun initData() {
        super.initData()
        binding.titleBar.setOnIvRightClickListener {
            MessagePushActivity.start(hostContext)
        }
        initViewPager()
        checkShowUserInfo()
    }

    fun refreshTwsList() {
        LogUtils.i("refreshTwsList")

        // This assumes initViewPager has already run. Otherwise the cast of the adapter to
        // FragmentStateAdapter does not hold.
        val adapter = binding.viewPager2.adapter as FragmentStateAdapter
        val fragment = adapter.fragments?.get(0) as? TwsFragment
        fragment?.lazyLoadData()
    }

    fun refreshParentHome() {
        val parentFragment = parentFragment
        if (parentFragment is HomeHostFragment) {
            // If the parent is not a HomeHostFragment, nothing happens.
            parentFragment.checkIfHaveDevice()
        }
    }

    fun refreshParentPage() {
        LogUtils.e("fuckparentFragment:${parentFragment}")
        val parentFragment = parentFragment
        if (parentFragment is HomeHostFragment) {
            parentFragment.doAutoStartConnect() // 调用父 Fragment 的方法
        }
    }
}
