/*
 * Shows a titled list of guide entries passed in through the launching intent. initContent reads
 * the "title" and "data" extras, puts the title in the title bar and hands the list to
 * setDataAuto. The base list activity gets its adapter, item decoration and RecyclerView from the
 * three overrides.
 */
package com.evsaza.jsoul.ui.mine.guide

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import cn.jsoul.jsoul.R
import cn.zennelia.base.base.BaseListActivity
import cn.zennelia.base.widget.CommonItemDecoration
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evsaza.jsoul.databinding.GuideCommonActivityBinding

class GuideCommonActivity : BaseListActivity<GuideCommonActivityBinding, GuideInfo>() {
    private var title = ""
    private var guideList: List<GuideInfo> = ArrayList()
    override fun initContent(savedInstanceState: Bundle?) {
        super.initContent(savedInstanceState)

        // A missing "title" extra leaves the title bar with an empty string.
        title = intent.getStringExtra("title").orEmpty()
        binding.titleBar.setTitle(title)
        // Without a "data" extra the list falls back to an empty ArrayList, so setDataAuto never
        // receives null.
        guideList = intent.getParcelableArrayListExtra<GuideInfo>("data") ?: ArrayList()
        setDataAuto(guideList)
    }

    override fun createAdapter(): BaseQuickAdapter<GuideInfo, BaseViewHolder> {
        // The adapter starts with no data; initContent supplies the items from the intent through
        // setDataAuto.
        return GuideCommonAdapter(null)
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        val normSpace = resources.getDimensionPixelSize(R.dimen.dp_13)
        val normVPadding = resources.getDimensionPixelSize(R.dimen.dp_20)
        return CommonItemDecoration(0, normSpace, normVPadding)
    }

    override fun createRecyclerView(): RecyclerView {
        return binding.recyclerView
    }

    companion object
}
