/*
 * Draws a semicircular level selector across the upper half of a circle and lets the user drag a
 * thumb along it to pick one of two or three sound levels. Attributes read in init set the stroke,
 * gap and thumb sizes, and then updateAngles splits the 180° span into an 85dB arc, an optional
 * 95dB arc and a default arc, separated by gaps. onMeasure sets radius and centerY, which
 * onSizeChanged and placeThumb rely on, so the thumb is first positioned there. Dragging moves and
 * recolours the thumb; releasing snaps it to the chosen segment's midpoint, rewrites the shared
 * LevelData and notifies the listener.
 */
package com.evsaza.jsoul.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.core.content.res.ResourcesCompat
import cn.jsoul.jsoul.R
import com.evsaza.jsoul.R.styleable
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * Angles throughout use the Canvas convention: degrees clockwise from the positive x axis with y
 * pointing down, so 180° to 360° is the upper half, from left to right.
 */
class SemicircleControlView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // 是否有95db档
    private var have95Db: Boolean = false

    // 三段颜色
    private val mColor1 by lazy { context.getColor(R.color.safehearing_85db_color) }
    private val mColor2 by lazy { context.getColor(R.color.safehearing_95db_color) }
    private val mColor3 by lazy { context.getColor(R.color.safehearing_default_db_color) }


    // 半径
    private var radius = 0f
    /**
     * Set to radius in onMeasure, which puts the circle centre on the bottom edge of the drawn
     * semicircle.
     */
    private var centerY = 0f  // 圆心Y坐标，默认为顶部
    /**
     * Read from attributes in init; it insets the arc bounds, pulls the thumb inward and, doubled,
     * pushes the tick ring further in.
     */
    private var thumbRadius = 30f
    /**
     * Reused for every placement; onDraw draws the thumb half a thumbRadius below this point.
     */
    private var thumbPoint = PointF()


    // 弧形线宽和外部进度条线宽
    private var strokeWidth = 20f
    /**
     * Fraction of the 180° span taken by each gap; 0.03 gives a gap of 5.4°.
     */
    private var gapRatio = 0.03f
    private var arcBounds = RectF()


    // 刻度
    private val tickCount = 40   // 刻度个数（可调）
    private val tickRadius = 5f  // 刻度半径（可调）

    // 当前值
    private var currentAngle = 0f
    /**
     * The same instance is mutated on release and handed to the listener, so a caller who passed
     * it in through currentLevel sees the new name and cmdCode.
     */
    private var levelData: LevelData = LevelData(2, "default", 1)

    // 画笔
    private val thumbStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = mColor1
        strokeWidth = 10f
        strokeCap = Paint.Cap.ROUND
    }
    private var arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@SemicircleControlView.strokeWidth
        strokeCap = Paint.Cap.ROUND
    }
    private val thumbFillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.WHITE
    }
    private val tickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#EEEEEE")
        strokeWidth = 10f
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        textSize = 40f
    }

    // ARCS -------------------
    private var arcStartAngle = 180f // 从 180° 开始
    private var sweep1 = 0f
    private var boundary85 = 0f
    private var arc2Start = 0f
    private var arc2Sweep = 0f
    private var boundary95 = 0f
    private var arc3Start = 0f
    private var arc3Sweep = 0f
    private var endAngle = 0f

    // 剩余比例（默认档所得）
    private var fraction2 = 0f
    private var fraction3 = 0f

    /**
     * With the default 0.03 gap ratio, the 85dB arc sweeps 126°, from 180° to boundary85 = 306°.
     */
    private var ratio85 = 0.7f      // 85dB 占多少比例（0~1）

    // 段与段之间的间隙角度
    private val gapAngle get() = 180f * gapRatio

    // 文字间距
    private var textOffset = 50;

    // ---------- ----------三段的中点位置的角度----------
    private var angleDefault = 0f;
    private var angle85 = 0f
    private var angle95 = 0f

    /**
     * strokeWidth must be copied into arcPaint because the paint was built with the default 20.
     * updateAngles runs before computeCurrentAngle because the level angles are only valid
     * afterwards. The thumb is not placed here because width is still zero.
     */
    init {
        // 读取 attrs
        context.obtainStyledAttributes(attrs, styleable.SemicircleControlView).apply {
            applyTextStyle(this) // 文字的样式
            have95Db = getBoolean(styleable.SemicircleControlView_have95Db, false)
            strokeWidth = getDimensionPixelSize(styleable.SemicircleControlView_stroke_width, 20)
                .toFloat()
            arcPaint.strokeWidth = strokeWidth
            gapRatio = getFloat(styleable.SemicircleControlView_gap_ratio, 0.03f)
            thumbRadius = getFloat(styleable.SemicircleControlView_thumb_radius, 20f)
            thumbStrokePaint.strokeWidth = getDimensionPixelSize(styleable.SemicircleControlView_thumb_stroke_width, 10).toFloat()
            updateAngles()
            computeCurrentAngle()
            recycle()
        }
    }

    // 读取text的属性
    private fun applyTextStyle(typedArray: TypedArray) {
        with(typedArray) {
            val textColor = getColor(styleable.SemicircleControlView_aa_text_color, Color.parseColor("#000000"))
            val textSize = getDimension(styleable.SemicircleControlView_aa_text_size, 50f)
            val textStyle = getResourceId(styleable.SemicircleControlView_aa_text_font, -1)  // 字体资源 ID
            textPaint.color = textColor
            textPaint.textSize = textSize
            // A missing font attribute yields -1, so the paint keeps its default typeface.
            if (textStyle != -1) {
                textPaint.typeface = ResourcesCompat.getFont(context, textStyle)
            }

        }
    }

    // 计算角度
    private fun angleOf(x: Float, y: Float): Float {
        // Measures from the horizontal centre and centerY. With y pointing down, atan2 gives
        // negative angles above the centre, and these are wrapped into 180°..360°. A touch
        // straight above gives 270°, and one to the lower right gives a value under 90°.
        val dx = x - width / 2f
        val dy = y - centerY
        var a = Math.toDegrees(atan2(dy.toDouble(), dx.toDouble())).toFloat()
        if (a < 0) a += 360f
        return a
    }

    // 更新角度范围
    private fun updateAngles() {
        arcStartAngle = 180f
        sweep1 = 180f * ratio85
        boundary85 = arcStartAngle + sweep1

        // With ratio85 0.7 and gapRatio 0.03, rem is 0.24, so each remaining arc sweeps 21.6°:
        // arc2 runs from 311.4° to 333° and arc3 from 338.4° to 360°, with midpoints 322.2° and
        // 349.2°. By construction, sweeps plus gaps total 180°, so endAngle is 360°.
        if (have95Db) {
            // 三段共享默认剩余角（均分）
            val rem = 1f - ratio85 - 2f * gapRatio
            fraction2 = rem / 2f
            fraction3 = rem / 2f

            arc2Start = boundary85 + 180f * gapRatio
            arc2Sweep = 180f * fraction2
            boundary95 = arc2Start + arc2Sweep

            arc3Start = boundary95 + 180f * gapRatio
            arc3Sweep = 180f * fraction3
            endAngle = arc3Start + arc3Sweep
            // 中点角度
            angle95 = (arc2Start + arc2Sweep * 0.5f)
            angleDefault = (arc3Start + arc3Sweep * 0.5f)
        } else {
            // 剩余角全部给默认档
            val rem = 1f - ratio85 - gapRatio
            fraction2 = 0f
            fraction3 = rem
            // 直接设置第三段
            arc3Start = boundary85 + 180f * gapRatio
            arc3Sweep = 180f * fraction3
            endAngle = arc3Start + arc3Sweep
            // 中点角度
            angleDefault = arc3Start + arc3Sweep * 0.5f
        }
        // 85DB的范围
        angle85 = arcStartAngle + 180f * ratio85 * 0.9f // 取85dB段的90%处
    }

    /**
     * Maps cmdCode to a segment angle, with the order reversed between platform 1 (0 is 85dB, 2 is
     * default) and any other platform (0 is default, 2 is 85dB); code 1 is 95dB on both. An
     * unknown code leaves the current angle unchanged.
     */
    private val mTempLevelAngle: Float
        get() {

            when (levelData.platform) {
                1 -> {
                    when (levelData.cmdCode) {
                        0 -> {
                            return angle85 // 85档
                        }

                        1 -> {
                            return angle95 // 95档
                        }

                        2 -> {
                            return angleDefault // 默认档
                        }

                        else -> return currentAngle
                    }
                }

                else -> {
                    when (levelData.cmdCode) {
                        0 -> {
                            return angleDefault // 默认档
                        }

                        1 -> {
                            return angle95 // 95档
                        }

                        2 -> {
                            return angle85 // 85档
                        }

                        else -> return currentAngle
                    }
                }
            }
        }

    // 计算角度
    private fun computeCurrentAngle(): Float {

        // Stored so that onSizeChanged and setHave95Db can place the thumb later from this field.
        currentAngle = mTempLevelAngle
        return currentAngle
    }

    // 根据角度放置拇指位置
    private fun placeThumb(angleDeg: Float) {
        val rad = Math.toRadians(angleDeg.toDouble())
        // x uses radius minus thumbRadius, while y uses the full radius plus half a thumbRadius.
        // At 270° with centerY equal to radius, y is thumbRadius/2, and onDraw's extra half radius
        // centres the thumb at thumbRadius, the top edge of arcBounds.
        thumbPoint.x = (width / 2f + (radius - thumbRadius) * cos(rad)).toFloat()
        thumbPoint.y = (centerY + thumbRadius / 2 + radius * sin(rad)).toFloat()
    }

    // 根据不同边框改变颜色
    private fun updateColor(angleDeg: Float) {
        // ---- 根据角度选择颜色 ----
        if (angleDeg in 180f..(boundary85 + gapAngle)) {
            Log.e(this.toString(), "当前是85DB")
            thumbStrokePaint.color = mColor1
            invalidate()
        } else {
            if (have95Db) {
                // Both bounds are checked because angles below 180° also reach this branch; the
                // gap after boundary95 falls to the default colour.
                if (angleDeg < boundary95 && angleDeg >= boundary85 + gapAngle) {
                    Log.e(this.toString(), "当前是95DB")
                    thumbStrokePaint.color = mColor2
                    invalidate()
                } else {
                    Log.e(this.toString(), "当前是Default DB")
                    thumbStrokePaint.color = mColor3
                    invalidate()
                }
            } else {
                Log.e(this.toString(), "当前2是Default DB")
                thumbStrokePaint.color = mColor3
                invalidate()
            }
        }

    }

    // 此处是绘图的地方
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 第一段 弧
        arcPaint.color = mColor1
        // arcBounds is set in onSizeChanged, so arcs drawn before the first size change use an
        // empty rectangle.
        canvas.drawArc(arcBounds, arcStartAngle, sweep1, false, arcPaint)

        // 第二段 弧
        if (have95Db) {
            arcPaint.color = mColor2
            canvas.drawArc(arcBounds, arc2Start, arc2Sweep, false, arcPaint)
        }

        // 第三段 弧
        arcPaint.color = mColor3
        canvas.drawArc(arcBounds, arc3Start, arc3Sweep, false, arcPaint)

        // ---------- 绘制从 180° 到 360° 的刻度 ----------
        for (i in 0 until tickCount) {
            // 当前刻度在弧上的角度 (弧度)
            val angle = PI / (tickCount - 1) * i // 180° → 360°
            // The tick ring is smaller than radius by two thumb radii, the stroke and 10px: with
            // radius 300, thumbRadius 20 and stroke 20, it is 230.
            val tickX = (width / 2) + (radius - thumbRadius * 2 - strokeWidth - 10f) * cos(angle).toFloat()
            val tickY = centerY - (radius - thumbRadius * 2 - strokeWidth - 10f) * sin(angle).toFloat()
            canvas.drawCircle(tickX.toFloat(), tickY.toFloat(), tickRadius, tickPaint)
        }


        // ---------- 绘制文字 ----------
        val text = levelData.name
        val textWidth = textPaint.measureText(text)
        // 文字位置
        val textX = (width / 2) - (textWidth / 2)// 水平居中
        // textOffset/2 is integer division, putting the baseline 25px below the centre, inside the
        // strip that onMeasure reserves under the arc.
        val textY = centerY + (textOffset / 2) // 在半圆内部略低一点
        canvas.drawText(text, textX, textY, textPaint)

        // 绘制装饰圈
        canvas.drawCircle(thumbPoint.x, thumbPoint.y + thumbRadius / 2, thumbRadius, thumbFillPaint)

        // 绘制拇指
        canvas.drawCircle(thumbPoint.x, thumbPoint.y + thumbRadius / 2, thumbRadius, thumbStrokePaint)

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        // 宽度和高度都是 AT_MOST
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            radius = (widthSize / 2).toFloat()
            centerY = radius
            setMeasuredDimension(widthSize, (radius).toInt() + textOffset)
        } else if (widthMode == MeasureSpec.AT_MOST) {
            // Here the radius also shrinks to fit the given height minus the text strip, and the
            // full given height is reported.
            radius = min(widthSize / 2f, (heightSize - textOffset).toFloat())
            centerY = radius
            setMeasuredDimension(widthSize, heightSize)
        } else if (heightMode == MeasureSpec.AT_MOST) {
            radius = (widthSize / 2).toFloat()
            centerY = radius
            setMeasuredDimension(widthSize, (radius).toInt() + textOffset)
        } else {
            // 宽高都固定
            radius = min(widthSize, heightSize) / 2.toFloat()
            centerY = radius
            setMeasuredDimension(widthSize, radius.toInt() + textOffset)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        val cx = w / 2f
        // Relies on radius and centerY from onMeasure; the bounds are inset by thumbRadius on the
        // left, right and top, with the bottom at twice centerY.
        arcBounds.set(cx - radius + thumbRadius, thumbRadius, cx + radius - thumbRadius, centerY * 2)
        // This is the first point where width is known, so the thumb and its colour are set from
        // the angle computed in init or by currentLevel.
        placeThumb(currentAngle)
        // 刷新拇指颜色
        updateColor(currentAngle)

    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps a scrolling parent from intercepting the gesture while the thumb is
                // dragged.
                parent.requestDisallowInterceptTouchEvent(true)

            }

            MotionEvent.ACTION_MOVE -> {
                // Any touch angle is accepted while dragging, including angles below the centre,
                // so the thumb follows the finger even off the arc.
                val a = angleOf(event.x, event.y)
                placeThumb(a)
                // ---- 刷新拇指颜色 ----
                updateColor(a)
                invalidate()
            }

            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
                val a = angleOf(event.x, event.y)
                // On release, the 85dB range starts at 90° rather than updateColor's 180°, so
                // releases in the lower-left quadrant also snap to 85dB; releases below 90° go to
                // the default branch.
                if (a in 90f..(boundary85 + gapAngle)) {
                    Log.e(this.toString(), "当前是85DB")
                    levelData.name = "85db"
                    // cmdCode is written in the platform's own numbering, so mTempLevelAngle maps
                    // it back to the same segment.
                    levelData.cmdCode = if (levelData.platform == 1) 0 else 2
                    placeThumb(angle85)
                    invalidate()
                    segmentListener?.onSegmentSelected(levelData)
                } else {
                    if (have95Db) {
                        if (a < boundary95 && a >= boundary85 + gapAngle) {
                            Log.e(this.toString(), "当前是95DB")
                            levelData.name = "95db"
                            levelData.cmdCode = if (levelData.platform == 1) 1 else 1
                            placeThumb(angle95)
                            invalidate()
                            segmentListener?.onSegmentSelected(levelData)
                        } else {
                            Log.e(this.toString(), "当前是Default DB")
                            levelData.name = "default"
                            levelData.cmdCode = if (levelData.platform == 1) 2 else 0
                            placeThumb(angleDefault)
                            invalidate()
                            segmentListener?.onSegmentSelected(levelData)
                        }
                    } else {
                        Log.e(this.toString(), "当前2是Default DB")
                        levelData.name = "default"
                        levelData.cmdCode = if (levelData.platform == 1) 2 else 0
                        placeThumb(angleDefault)
                        invalidate()
                        segmentListener?.onSegmentSelected(levelData)
                    }
                }
                // Recomputes currentAngle from the new cmdCode, which gives the same midpoint just
                // passed to placeThumb, and recolours the thumb from it.
                computeCurrentAngle()
                updateColor(currentAngle)
            }
        }
        // Returning true for every event keeps the MOVE and UP events coming after DOWN.
        return true
    }

    /**
     * Called once per release with the mutated levelData, after the thumb has been snapped.
     */
    fun interface OnSegmentSelectedListener {
        fun onSegmentSelected(levelData: LevelData)
    }

    private var segmentListener: OnSegmentSelectedListener? = null
    fun setOnSegmentSelectedListener(listener: OnSegmentSelectedListener) {
        segmentListener = listener
    }

    // ------------ Public methods
    var currentLevel: LevelData
        get() = levelData
        set(levelData) {
            // Before layout, width is zero, so the point set here is replaced when onSizeChanged
            // runs.
            this.levelData = levelData
            val a = computeCurrentAngle()
            placeThumb(a)
            // 刷新拇指颜色
            updateColor(a)
            invalidate()
        }

    fun setHave95Db(have95Db: Boolean) {
        this.have95Db = have95Db
        // Recomputes the segment angles but not currentAngle, so the thumb is placed at the angle
        // from the last level lookup.
        updateAngles()

        placeThumb(currentAngle)
        // 刷新拇指颜色
        updateColor(currentAngle)
        invalidate()
    }
}
