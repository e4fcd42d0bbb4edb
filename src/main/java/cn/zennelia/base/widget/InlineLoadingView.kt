/*
 * A RelativeLayout that shows either a loading indicator or a message with an optional image, in
 * place. It is hidden at runtime until one of the show methods runs. initView inflates the layout
 * and applies the ilv_ attributes; the view starts GONE, or VISIBLE in the loading state in the
 * layout editor preview. showLoading, showMessage and showMessageWithImage make the whole view
 * visible and switch between llLoading and llMessage. hide() makes it GONE, and a click on the
 * view calls the reload listener.
 */
package cn.zennelia.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import cn.zennelia.base.R
import cn.zennelia.base.databinding.WidgetInlineLoadingViewBinding

class InlineLoadingView : RelativeLayout {
    /**
     * Assigned in initView, which every constructor calls, so it is set once construction
     * finishes.
     */
    lateinit var binding: WidgetInlineLoadingViewBinding

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(
        context,
        attributeSet,
        defStyle
    ) {
        initView(context, attributeSet)
    }

    /***
     * view隐藏
     */
    fun hide() {
        // Only a VISIBLE view becomes GONE; an INVISIBLE view stays INVISIBLE.
        if (visibility == View.VISIBLE) {
            visibility = GONE
        }
    }

    /**
     * Being a fun interface, it can be passed as a lambda, for example setReloadListener {
     * reload() }.
     */
    fun interface OnReloadListener {
        fun onReload()
    }

    fun initView(context: Context, attrs: AttributeSet?) {
        binding = WidgetInlineLoadingViewBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.widget_inline_loading_view, this, true)
        )
        context.obtainStyledAttributes(attrs, R.styleable.InlineLoadingView).run {
            // When the attribute is missing, resource id 0 is passed to setEmptyImage.
            setEmptyImage(getResourceId(R.styleable.InlineLoadingView_ilv_empty_image, 0))
            // The 80 px default is a raw pixel value and is not scaled by density.
            val width = getDimensionPixelOffset(
                R.styleable.InlineLoadingView_ilv_empty_image_width,
                80
            )
            val height = getDimensionPixelOffset(
                R.styleable.InlineLoadingView_ilv_empty_image_height,
                80
            )
            setEmptyImageWidth(width)
            setEmptyImageHeight(height)
            setEmptyImageVisible(
                getBoolean(
                    R.styleable.InlineLoadingView_ilv_empty_image_show,
                    false
                )
            )
            // isInEditMode is true only in the layout editor, so the preview shows the loading
            // state.
            if (isInEditMode) {
                visibility = VISIBLE
                showLoading()
            } else {
                visibility = GONE
            }
            recycle()
        }
    }

    /***
     * 展示加载状态
     */
    fun showLoading() {
        // binding.llMessage and binding.llLoading are always toggled as opposites by the show
        // methods, so only one state is visible at a time.
        visibility = VISIBLE
        binding.llMessage.visibility = GONE
        binding.llLoading.visibility = VISIBLE
    }

    /***
     * 展示提示信息状态
     *
     * @param message
     */
    fun showMessage(message: String?) {
        // The ivEmpty image and its visibility are left as they are.
        visibility = VISIBLE
        binding.tvMessage.text = message
        binding.llMessage.visibility = VISIBLE
        binding.llLoading.visibility = GONE
    }

    fun setEmptyImageVisible(visible: Boolean) {
        binding.ivEmpty.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * A null resId leaves the current image in place. This method does not change
     * binding.ivEmpty's visibility, so if ilv_empty_image_show was false, the image stays hidden.
     */
    fun showMessageWithImage(message: String?, @DrawableRes resId: Int? = null) {
        visibility = VISIBLE
        binding.tvMessage.text = message
        resId?.let { binding.ivEmpty.setImageResource(it) }
        binding.llMessage.visibility = VISIBLE
        binding.llLoading.visibility = GONE
    }

    fun setEmptyImage(@DrawableRes resId: Int) {
        binding.ivEmpty.setImageResource(resId)
    }

    /**
     * This changes the existing layout params in place without calling requestLayout().
     */
    fun setEmptyImageHeight(height: Int) {
        binding.ivEmpty.layoutParams.height = height
    }

    fun setEmptyImageWidth(width: Int) {
        binding.ivEmpty.layoutParams.width = width
    }

    /***
     * 设置高度 为-1 填充父容器
     *
     * @param height
     */
    fun setLayoutHeight(height: Float) {
        // Values of zero or below become MATCH_PARENT. Positive values are truncated,
        // so 120.7 gives 120.
        if (height > 0) {
            binding.rlRoot.layoutParams.height = height.toInt()
        } else {
            binding.rlRoot.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    /**
     * This replaces any earlier click listener on the whole view. With a null listener, clicks do
     * nothing, but the view stays clickable.
     */
    fun setReloadListener(reloadListener: OnReloadListener?) {
        setOnClickListener { reloadListener?.onReload() }
    }
}
