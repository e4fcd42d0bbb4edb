/*
 * A RelativeLayout that shows an icon with a text label, set up from IconView XML attributes in
 * the constructor and changed later through setters. The constructor inflates widget_icon_view
 * into this layout, then applies the text, font, color, size, drawable and icon size. It then
 * places the text beside or below the icon according to iv_mode.
 */
package cn.zennelia.base.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import cn.zennelia.base.R
import cn.zennelia.base.databinding.WidgetIconViewBinding
import cn.zennelia.smallestwidthadaptation.R.dimen

class IconView : RelativeLayout {
    private val binding: WidgetIconViewBinding

    val textView: TextView
        get() = binding.tvText

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {

        binding = WidgetIconViewBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.widget_icon_view, this, true)
        )
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.IconView)
        setText(typedArray.getString(R.styleable.IconView_iv_text))

        // -1 marks a missing font attribute, in which case the layout's typeface is kept.
        val assertsFontId = typedArray.getResourceId(R.styleable.IconView_iv_textFont, -1)
        if (assertsFontId != -1) {
            binding.tvText.typeface = ResourcesCompat.getFont(context, assertsFontId)
        }

        setTextColor(
            typedArray.getColor(R.styleable.IconView_iv_textColor, Color.parseColor("#000000"))
        )
        // The default is sp_14 already converted to pixels. setTextSize applies it as pixels, so
        // it is not scaled a second time.
        setTextSize(
            typedArray.getDimension(
                R.styleable.IconView_iv_textSize,
                resources.getDimension(dimen.sp_14)
            )
        )
        // These defaults are raw pixels and are not scaled by density: a 2 px padding and 80 × 80
        // px icons.
        val drawablePadding = typedArray.getDimensionPixelOffset(R.styleable.IconView_iv_drawablePadding, 2)
        val iconWidth = typedArray.getDimensionPixelOffset(
            R.styleable.IconView_iv_icon_width,
            80
        )
        val iconHeight = typedArray.getDimensionPixelOffset(
            R.styleable.IconView_iv_icon_height,
            80
        )
        // Without an iv_drawable attribute, the image from the layout stays as it is.
        val iconDrawable = typedArray.getDrawable(R.styleable.IconView_iv_drawable)
        iconDrawable?.let {
            binding.ivIcon.setImageDrawable(it)
        }
        binding.ivIcon.layoutParams.width = iconWidth
        binding.ivIcon.layoutParams.height = iconHeight
        // With mode 1, the text sits at the end of the icon, both are vertically centered, and the
        // padding becomes a left margin. With mode 2, the text sits below the icon, both are
        // horizontally centered, and the padding becomes a top margin. Any other value leaves the
        // inflated layout unchanged.
        when (typedArray.getInt(R.styleable.IconView_iv_mode, 0)) {
            1 -> {
                val tvLayoutParams = binding.tvText.layoutParams as LayoutParams
                tvLayoutParams.addRule(RelativeLayout.END_OF, binding.ivIcon.id)
                tvLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
                tvLayoutParams.leftMargin = drawablePadding
                val ivLayoutParams = binding.ivIcon.layoutParams as LayoutParams
                ivLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
            }
            2 -> {
                val tvLayoutParams = binding.tvText.layoutParams as LayoutParams
                tvLayoutParams.addRule(RelativeLayout.BELOW, binding.ivIcon.id)
                tvLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                tvLayoutParams.topMargin = drawablePadding
                val ivLayoutParams = binding.ivIcon.layoutParams as LayoutParams
                ivLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            }
            else -> {
            }
        }
        // Recycled only after the last attribute has been read; reading from typedArray after this
        // is not allowed.
        typedArray.recycle()
    }

    /**
     * A null drawable is ignored, so the current icon stays, whereas setText does accept null.
     */
    fun setDrawable(drawable: Drawable?) {
        if (drawable != null) {
            binding.ivIcon.setImageDrawable(drawable)
        }
    }

    fun setText(text: CharSequence?) {
        binding.tvText.text = text
    }

    fun setTextColor(color: Int) {
        binding.tvText.setTextColor(color)
    }

    /**
     * The size is in pixels, so 42f means 42 px on every screen density.
     */
    fun setTextSize(size: Float) {
        binding.tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }
}
