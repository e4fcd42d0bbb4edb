/*
 * Shows the feedback screen's picture grid: square tiles for chosen pictures plus one add tile,
 * with each tile's width worked out from the screen width when the adapter is attached. Items with
 * type 0 draw the add tile and pass taps to OnAddImageListener. Items with type 1 load the
 * picture, show upload progress, and have a delete button. A tap on that button removes the item
 * through removeImageAt and then reports its fileName to OnDeleteImageListener. addImage and
 * removeImageAt together never let a list of three entries grow, swapping the add tile out when a
 * third picture arrives and back in when one of three is removed.
 */
package com.evsaza.jsoul.ui.mine.feedback

import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import cn.jsoul.jsoul.R
import cn.zennelia.base.common.setNoRepeatClick
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.FileUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evsaza.jsoul.databinding.FeedbackActivityItemBinding
import com.evsaza.jsoul.ext.loadImageWithColorPlaceholder
import resources.getDimension
import com.dylanc.viewbinding.brvah.getBinding as bind
import java.io.File

class FeedbackPictureAdapter : BaseQuickAdapter<UploadImageItem, BaseViewHolder>(R.layout.feedback_activity_item) {
    private var itemWidth: Int = 0

    /**
     * Both listeners are optional; until a setter is called, taps on the add tile or a delete
     * button only change the list or do nothing.
     */
    private var onDeleteImageListener: OnDeleteImageListener? = null
    private var onAddImageListener: OnAddImageListener? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Six dp_16 units of horizontal padding are taken off the screen width before it is split
        // into three columns.
        val widthPadding: Float = 6 * getDimension(context, R.dimen.dp_16)
        val screenWidth: Int = ScreenUtils.getScreenWidth()
        // Example: if ScreenUtils.getScreenWidth() gives 1080 and dp_16 is 48px, then (1080 - 288) / 3 = 264px per
        // square tile. convert reads this, and it stays 0 until attach runs.
        itemWidth = ((screenWidth - widthPadding) / 3).toInt()
    }

    fun setOnDeleteImageListener(onDeleteImageListener: OnDeleteImageListener) {
        this.onDeleteImageListener = onDeleteImageListener
    }
    fun setOnAddImageListener(onAddImageListener: OnAddImageListener) {
        this.onAddImageListener = onAddImageListener
    }

    override fun convert(holder: BaseViewHolder, item: UploadImageItem) {
        val binding = holder.bind(FeedbackActivityItemBinding::bind)
        binding.imageLayout.layoutParams = RelativeLayout.LayoutParams(itemWidth, itemWidth)

        // Holders are recycled between add tiles and picture tiles, so each branch sets the
        // visibility of both the add layout and the delete button.
        if (item.type == 0) {   //添加button
            binding.addLayout.visibility = View.VISIBLE
            binding.deleteImageView.visibility = View.INVISIBLE
            binding.addLayout.setNoRepeatClick {
                onAddImageListener?.onAddImage()
            }
        } else {    //image
            binding.image.loadImageWithColorPlaceholder(context, item.path)
            binding.addLayout.visibility = View.INVISIBLE
            binding.deleteImageView.visibility = View.VISIBLE
            binding.deleteImageView.setOnClickListener {
                onItemDeleteClick(holder, item, it)
            }
            // Progress is drawn only once a total size is known; with totalSize 0 the setProgress
            // call is skipped and both Long values are narrowed to Int.
            if (item.totalSize > 0){
                binding.image.setProgress(item.curProgress.toInt(), item.totalSize.toInt())
            }
        }
    }

    /**
     * Only picture items are collected, and files that fail FileUtils.isFileExists are skipped. The list can be
     * shorter than countType(1).
     */
    fun getLocalFiles(): List<File>{
        val files = arrayListOf<File>()
        data.filter {  it.type == 1 }.forEach {
            val file = File(it.path)
            if (FileUtils.isFileExists(file)) {
                files.add(file)
            }
        }

        return files
    }

    /**
     * 统计type图片的个数
     * @param type 图片类型 0 添加 1 图片
     */
    fun countType(type: Int): Int {
        return data.count { it.type == type }
    }

    /**
     * 移除图片
     * @param index 待删除图片下标
     */
    fun removeImageAt(index: Int) {
        // Pictures are counted before the removal, because a full set of three has no add tile;
        // for example [p3, p2, p1] with index 1 removed becomes [p3, p1, add], while with fewer
        // pictures only the item is removed.
        val pictureSize = data.count { it.type == 1 }
        if (pictureSize == 3) {
            removeAt(index)
            addData(data.size, UploadImageItem(type = 0)) //添加最后一个添加图标
        } else {
            removeAt(index)
        }
    }

    fun addImage(imageItem: UploadImageItem) {
        // New pictures go in at index 0 so the add tile stays last; e.g. [p2, p1, add] plus p3
        // gives [p3, p2, p1], and if no add tile is found the new picture is dropped.
        if (data.size >= 3) {   // 图片最多三张
            val addItem = data.find { it.type == 0 }
            addItem?.let {
                remove(it)
                addData(0, imageItem)
            }
        } else {
            addData(0, imageItem)
        }
    }

    private fun onItemDeleteClick(holder: BaseViewHolder, item: UploadImageItem, it: View) {
        // The position is read at click time because earlier removals shift it. NO_POSITION means
        // the holder is no longer bound, so the click is dropped.
        val position = holder.bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION){
            removeImageAt(position)
            onDeleteImageListener?.onDeleteImage(item.fileName)
        }
    }

    /**
     * Called with the removed item's fileName, after the item has left the list.
     */
    interface OnDeleteImageListener {
        fun onDeleteImage(fileName: String)
    }
    interface OnAddImageListener {
        fun onAddImage()
    }
}
