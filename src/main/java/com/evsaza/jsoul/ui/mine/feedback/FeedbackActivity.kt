/*
 * Collects feedback and submits it. The user picks one of three category buttons, writes at least
 * five characters, may add a mobile number and an email, and attaches pictures. Pictures come from
 * the adapter's add tile through `pickImageLauncher`. That launcher creates a cache-file URI and
 * passes it to `cropImageLauncher`, whose result is added to the adapter and counted in the
 * header. Commit sends the selected tag's code, the text and the adapter's local files to
 * `submitFeedback`. When `feedbackLiveData` emits, a confirm popup finishes the activity.
 */
package com.evsaza.jsoul.ui.mine.feedback

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space

import androidx.annotation.Keep
import androidx.recyclerview.widget.GridLayoutManager

import cn.jsoul.jsoul.R

import cn.zennelia.base.base.BaseActivity
import cn.zennelia.base.common.setNoRepeatClick
import cn.zennelia.base.widget.CommonItemDecoration
import cn.zennelia.base.widget.ConfirmPopup

import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.UriUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.google.android.material.button.MaterialButton
import com.evsaza.jsoul.activitycontract.CropImageContract
import com.evsaza.jsoul.activitycontract.SelectPhotoContract
import com.evsaza.jsoul.data.viewmodel.FAQViewModel
import com.evsaza.jsoul.databinding.FeedbackActivityBinding

import resources.ViewStrings

import toast.ToastHelper

import java.io.File

class FeedbackActivity : BaseActivity<FeedbackActivityBinding>() {

    private val mViewModel by lazy { getActivityViewModel(FAQViewModel::class.java) }
    private val mAdapter by lazy { FeedbackPictureAdapter() }
    /**
     * This field is assigned in `initQuestionTag` from the first button and then on every tag
     * click. Commit reads it, so `initQuestionTag` must run before any commit click.
     */
    private lateinit var mCurSelectedTag: TagItem

    companion object {
        fun start(context: Context) {
            Intent(context, FeedbackActivity::class.java).apply {
                putExtra("params", "")
                context.startActivity(this)
            }
        }
    }


    override fun initContent(savedInstanceState: Bundle?) {
        initQuestionTag()
        // This appends an asterisk in its own foreground color after the title, marking the
        // description as required.
        SpanUtils.with(binding.questionTitleText)
            .append(getString(R.string.detailed_description))
            .append("*").setForegroundColor(Color.parseColor("#970000")).create()
        // RecyclerView 初始化
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        val dp10 = resources.getDimensionPixelSize(R.dimen.dp_10)
        binding.recyclerView.addItemDecoration(
            CommonItemDecoration(
                0,
                dp10,
                0,
                0,
                0,
                0
            )
        )
        // Adapter 设置
        binding.recyclerView.adapter = mAdapter
        // The list starts with one item of type 0. Cropped pictures are added as type 1, and only
        // type 1 items are counted in the header.
        mAdapter.setNewInstance(mutableListOf(UploadImageItem(0)))
        mAdapter.setOnAddImageListener(object : FeedbackPictureAdapter.OnAddImageListener {
            override fun onAddImage() {
                // The result arrives in the `pickImageLauncher` callback below.
                pickImageLauncher.launch(null)
            }
        })

        mAdapter.setOnDeleteImageListener(object :
            FeedbackPictureAdapter.OnDeleteImageListener {
            // `fileName` is unused here. The header count is simply recomputed from the adapter.
            override fun onDeleteImage(fileName: String) {
                updateImageCount()
            }
        })

        binding.commitButton.setNoRepeatClick {
            val content = binding.contentEditText.text.toString()
            // The length is checked without trimming. For example, "abcd" (length 4) shows the
            // toast and stops, while five spaces pass.
            if (content.length < 5) {
                ToastHelper.showToast(
                    getString(R.string.detailed_description_not_enough_tip),
                    true
                )
                return@setNoRepeatClick
            }
            // Mobile and email are not validated and are passed as typed, possibly empty.
            val mobile: String = binding.mobileEditText.text.toString()
            val email: String = binding.emailEditText.text.toString()
            mViewModel.submitFeedback(
                mCurSelectedTag.code,
                content,
                mobile,
                email,
                mAdapter.getLocalFiles(),
                globalLoadingViewModel
            )
        }
    }

    @SuppressLint("SetTextI18n")
    override fun observe() {
        super.observe()
        // Any emission, whatever its value, opens the popup. Its confirm action closes the screen.
        mViewModel.feedbackLiveData.observe(this) {
            ConfirmPopup.create(
                this, ConfirmPopup.Options(
                    getString(R.string.commit_success),
                    getString(R.string.feedback_response_tip)
                )
                    .setDismissOnTouchOutside(false)
                    .setAnimated(false)
                    .setConfirmText(getString(R.string.confirm))
                    .setShowCancel(false)
            ) {
                finish()
            }
        }
    }

    /**
     * `selectTagByValue` matches buttons by this data class's generated `toString()`, which
     * includes both code and name.
     */
    @Keep
    data class TagItem(
        val code: Int,
        val name: String
    )

    /**
     * Removing all views first means a repeat call rebuilds the tags instead of duplicating them.
     * The tags are added in the order codes 1, 2, 0, and index 0 (code 1) becomes the default
     * selection.
     */
    private fun initQuestionTag() {
        binding.flexBoxLayout.removeAllViews()
        val tags = ArrayList<TagItem>()
        val productSuggestions = getString(R.string.product_suggestion)
        tags.add(TagItem(1, productSuggestions))
        val appSuggestions = getString(R.string.app_suggestions)
        tags.add(TagItem(2, appSuggestions))
        val otherFeedback = getString(R.string.feedback_other)
        tags.add(TagItem(0, otherFeedback))

        tags.forEachIndexed { index, item ->
            // 创建 MaterialButton
            val button = LayoutInflater.from(this)
                .inflate(R.layout.feedback_category_item, null) as MaterialButton

            button.tag = item
            button.text = item.name

            // 设置 LayoutParams
            val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // The 6dp top margin separates buttons once they wrap onto new lines.
            button.layoutParams = lp
            (button.layoutParams as LinearLayout.LayoutParams).topMargin =
                resources.getDimensionPixelSize(R.dimen.dp_6)

            // 设置样式
            if (index == 0) {
                mCurSelectedTag = item // 默认选中第一个
                styleSelected(button)
            } else {
                styleUnselected(button)
            }
            button.setNoRepeatClick {
                // The tag's string form, e.g. "TagItem(code=2, name=…)", identifies which button
                // to select.
                selectTagByValue(button.tag.toString())
                LogUtils.e("当前选中的是:${mCurSelectedTag.name}")
            }

            // A 10dp-wide Space follows each button, so children alternate button and space. That
            // is why `selectTagByValue` checks each child's type.
            val gap = Space(this)
            val gapWidth = resources.getDimensionPixelSize(R.dimen.dp_10)
            val gapHeight = ViewGroup.LayoutParams.WRAP_CONTENT
            gap.layoutParams = ViewGroup.LayoutParams(gapWidth, gapHeight)
            binding.flexBoxLayout.addView(button)
            binding.flexBoxLayout.addView(gap)
        }
    }

    /**
     * Unselecting never changes `mCurSelectedTag`. Only `styleSelected` does.
     */
    private fun styleUnselected(button: MaterialButton) {
        button.isSelected = false
        button.backgroundTintList = ColorStateList.valueOf(ViewStrings.getColor(this, R.color.white))
        button.setTextColor(ViewStrings.getColor(this, R.color.app_main_color))
        button.strokeWidth = resources.getDimensionPixelSize(R.dimen.dp_0_5)
        button.strokeColor = ColorStateList.valueOf(ViewStrings.getColor(this, R.color.app_main_color))
    }

    private fun styleSelected(button: MaterialButton) {
        button.isSelected = true
        button.backgroundTintList = ColorStateList.valueOf(ViewStrings.getColor(this, R.color.main_text_color))
        button.setTextColor(ViewStrings.getColor(this, R.color.white))
        button.strokeWidth = 0
        button.strokeColor = null
        // The tag must be a `TagItem` or this cast throws. It keeps the current tag in step with
        // whichever button was styled last.
        mCurSelectedTag = button.tag as TagItem
    }

    @SuppressLint("SetTextI18n")
    private fun updateImageCount() {
        // With two cropped pictures added, this shows the upload label followed by "（2/3）", using
        // full-width parentheses.
        binding.pictureCountText.text =
            getString(R.string.upload_image) + "（${mAdapter.countType(1)}/3）"
    }

    private fun selectTagByValue(targetValue: String) {
        val flexBoxLayout = binding.flexBoxLayout

        // Every button is unselected first and then the one whose string matches is reselected.
        // This leaves one selected button when tags are distinct.
        for (i in 0 until flexBoxLayout.childCount) {
            val child = flexBoxLayout.getChildAt(i)
            if (child is MaterialButton) {
                styleUnselected(child)

                if (child.tag.toString() == targetValue) {
                    styleSelected(child)
                }
            }
        }
    }

    /**
     * A null URI does nothing. Each crop target is a new cache file named with the current
     * milliseconds, so earlier pictures are not overwritten. Both launchers are registered as
     * properties during construction, before the activity starts.
     */
    private val pickImageLauncher = registerForActivityResult(SelectPhotoContract()) { uri ->
        uri?.let {
            val outputUri = Uri.fromFile(File(cacheDir, "feedback" + System.currentTimeMillis() + ".jpg"))
            cropImageLauncher.launch(Pair(uri, outputUri))
        }
    }

    /**
     * A null result does nothing. The cropped file's path is added as a type-1 item, and the
     * header count is then refreshed.
     */
    private val cropImageLauncher = registerForActivityResult(CropImageContract()) {
        it?.let {
            LogUtils.i("After crop file size:" + FileUtils.getSize(UriUtils.uri2File(it)))
            it.path?.let { localFile ->
                mAdapter.addImage(UploadImageItem(1, localFile))
                updateImageCount()
            }
        }
    }
}
