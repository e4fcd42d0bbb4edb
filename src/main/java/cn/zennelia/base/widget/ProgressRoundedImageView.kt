/*
 * Rounded or oval image view that draws a darkening overlay and a centered percentage label over
 * its image to show progress. Progress, text size and boldness start from XML attributes, and
 * progress can then be set with setProgress, which triggers a redraw. onDraw paints the image
 * through the parent class first, then the overlay, then the text.
 */
package cn.zennelia.base.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet

import cn.zennelia.base.R

import com.makeramen.roundedimageview.RoundedImageView

import kotlin.math.roundToInt

class ProgressRoundedImageView : RoundedImageView {

    companion object DensityHelper {

        /**
         * 根据手机的分辨率从 dp的单位 转成为px(像素)
         */
        fun dpToPx(dp: Float): Int {
            val scale = Resources.getSystem().displayMetrics.density
            // The +0.5f makes the truncating toInt round to nearest: at density 2.75, 14dp gives
            // 38.5 + 0.5 = 39px.
            return (dp * scale + 0.5f).toInt()
        }
    }

    private var progressPaint: Paint
    private var textPaint: Paint
    private val textBounds = Rect()
    private var progress = 0
    /**
     * Not read from XML, so it stays 100 until setProgress supplies another maximum.
     */
    private var maxProgress = 100
    private var textBold = false
    private var textSize = 0

    constructor(context: Context) : super(context) {
        progressPaint = Paint()
        textPaint = Paint()
        initAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        progressPaint = Paint()
        textPaint = Paint()
        initAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        progressPaint = Paint()
        textPaint = Paint()
        initAttributes(context, attrs)
    }

    private fun drawProgress(canvas: Canvas) {
        progressPaint.isAntiAlias = true
        progressPaint.style = Paint.Style.FILL
        // When progress reaches the maximum the overlay is fully transparent; otherwise it is
        // semi-transparent black.
        progressPaint.color = if (progress == maxProgress) {
            Color.parseColor("#00000000")
        } else {
            Color.parseColor("#70000000")
        }
        // The oval branch darkens the whole oval whatever the progress, while the rounded-rect
        // branch only covers a strip that grows from the bottom.
        if (isOval) {
            canvas.drawOval(
                0f,
                0f,
                measuredWidth.toFloat(),
                measuredHeight.toFloat(),
                progressPaint
            )
        } else {
            // Top edge uses integer math: height 200 and progress 30 of 100 gives 200 - 60 = 140,
            // so the bottom 30% of the view is covered.
            canvas.drawRoundRect(
                0f,
                (measuredHeight - measuredHeight * progress / maxProgress).toFloat(),
                measuredWidth.toFloat(),
                measuredHeight.toFloat(),
                cornerRadius,
                cornerRadius,
                progressPaint
            )
        }
    }

    private fun drawProgressText(canvas: Canvas) {
        textPaint.isAntiAlias = true
        textPaint.style = Paint.Style.FILL
        textPaint.textSize = textSize.toFloat()
        textPaint.isFakeBoldText = textBold
        textPaint.color = Color.parseColor("#FFFFFF")
        // No label at 0 or at completion; 1 of 3 gives 33.33, which rounds to 33 and shows " 33%"
        // with a leading space.
        val text = if (progress != maxProgress && progress != 0) {
            val percentage =
                (progress.toDouble() / maxProgress.toDouble() * 100).roundToInt()
            " $percentage%"
        } else {
            ""
        }
        textPaint.getTextBounds(text, 0, text.length, textBounds)
        // Centers horizontally using the measured text width; the baseline sits half the text
        // height below the vertical center, so the glyphs appear roughly centered.
        canvas.drawText(
            text,
            (measuredWidth / 2 - textBounds.width() / 2).toFloat(),
            (measuredHeight / 2 + textBounds.height() / 2).toFloat(),
            textPaint
        )
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        val taArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressRoundedImageView)
        // The progress attribute defaults to 0, and the text size defaults to 14dp converted with
        // the system display density.
        progress = taArray.getInt(R.styleable.ProgressRoundedImageView_priv_progress, 0)
        textSize = taArray.getDimensionPixelSize(
            R.styleable.ProgressRoundedImageView_priv_textSize,
            DensityHelper.dpToPx(14f)
        )
        textBold = taArray.getBoolean(R.styleable.ProgressRoundedImageView_priv_bold, false)
        taArray.recycle()
    }

    fun setProgress(progress: Int, maxProgress: Int) {
        this.progress = progress
        this.maxProgress = maxProgress
        // postInvalidate schedules the redraw and may be called from a non-UI thread.
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Parent draws the rounded image first so the overlay and text land on top of it.
        super.onDraw(canvas)
        drawProgress(canvas)
        drawProgressText(canvas)
    }
}
