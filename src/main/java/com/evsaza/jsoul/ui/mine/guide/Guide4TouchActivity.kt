/*
 * Shows a touch-control guide for the device chosen by the "pid" string extra that start puts on
 * the intent. initContent inflates one guide layout into llViewContainer for the matching pid. The
 * "49", "32" and "70" branches resize the device photos to a fraction of the screen width. The
 * "9", "16", "25" and "64" branches instead label four tap rows from string resources. A missing
 * or unmatched pid inflates nothing, so the container stays empty.
 */
package com.evsaza.jsoul.ui.mine.guide

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import cn.jsoul.jsoul.R
import cn.zennelia.base.base.BaseActivity
import com.blankj.utilcode.util.ScreenUtils
import com.evsaza.jsoul.databinding.Guide4TouchActivityBinding
import kotlin.math.roundToInt

class Guide4TouchActivity : BaseActivity<Guide4TouchActivityBinding>() {
    /**
     * Stays empty when the intent carries no "pid" extra, and then no branch matches.
     */
    private var pid = ""

    /**
     * The tap titles are built by string concatenation, which is what the SetTextI18n lint check
     * flags.
     */
    @SuppressLint("SetTextI18n")
    override fun initContent(bundle: Bundle?) {
        pid = intent.getStringExtra("pid") ?: ""
        when (pid) {
            "49" -> {
                // Only the width is set here, to 88% of the screen width; e.g. 1080 gives 950.4,
                // rounded to 950, while the height stays as the layout defines it.
                val width = ScreenUtils.getScreenWidth() * 0.88
                // With attachToRoot set to true, inflate returns llViewContainer itself, so
                // findViewById searches the container, which now holds the inflated views.
                LayoutInflater.from(this)
                    .inflate(R.layout.guide_4_touch_4_matesportpro_view, binding.llViewContainer, true)
                    .findViewById<ImageView>(R.id.iv_device_photo1).layoutParams.width =
                    width.roundToInt()
            }
            "32", "70" -> {
                val width = ScreenUtils.getScreenWidth() * 0.88
                // Example: ScreenUtils.getScreenWidth() of 1080 gives 950.4 → 950 wide, and 863.9 → 864 tall.
                val height = width * 0.909
                LayoutInflater.from(this)
                    .inflate(R.layout.guide_4_touch_4_matepro_view, binding.llViewContainer, true).apply {
                        findViewById<ImageView>(R.id.iv_device_photo1).apply {
                            layoutParams.width = width.roundToInt()
                            layoutParams.height = height.roundToInt()
                        }
                        findViewById<ImageView>(R.id.iv_device_photo2).apply {
                            layoutParams.width = width.roundToInt()
                            layoutParams.height = height.roundToInt()
                        }
                    }
            }
            "9" -> {
                // The four tap titles read tab_1, tab_2, tab_3 and tab_long, each followed by a
                // colon; the next three branches repeat these steps and differ only in the layout
                // inflated.
                LayoutInflater.from(this)
                    .inflate(R.layout.guide_4_touch_4_obuds_view, binding.llViewContainer, true).apply {
                        val ivDevicePhoto = findViewById<ImageView>(R.id.iv_device_photo)
                        val tv1 = findViewById<TextView>(R.id.tv_tap1_title)
                        val tv2 = findViewById<TextView>(R.id.tv_tap2_title)
                        val tv3 = findViewById<TextView>(R.id.tv_tap3_title)
                        val tv4 = findViewById<TextView>(R.id.tv_tap4_title)
                        tv1.text = getString(R.string.tab_1) + ":"
                        tv2.text = getString(R.string.tab_2) + ":"
                        tv3.text = getString(R.string.tab_3) + ":"
                        tv4.text = getString(R.string.tab_long) + ":"
                    }
            }
            "16" -> {
                // Uses the airbuds layout, with the same four tap labels as the "9" branch.
                LayoutInflater.from(this)
                    .inflate(R.layout.guide_4_touch_4_airbuds_view_new, binding.llViewContainer, true).apply {
                        val ivDevicePhoto = findViewById<ImageView>(R.id.iv_device_photo)
                        val tv1 = findViewById<TextView>(R.id.tv_tap1_title)
                        val tv2 = findViewById<TextView>(R.id.tv_tap2_title)
                        val tv3 = findViewById<TextView>(R.id.tv_tap3_title)
                        val tv4 = findViewById<TextView>(R.id.tv_tap4_title)
                        tv1.text = getString(R.string.tab_1) + ":"
                        tv2.text = getString(R.string.tab_2) + ":"
                        tv3.text = getString(R.string.tab_3) + ":"
                        tv4.text = getString(R.string.tab_long) + ":"
                    }
            }
            "25" -> {
                // Uses the mateair layout with the four tap labels.
                LayoutInflater.from(this)
                    .inflate(R.layout.guide_4_touch_4_mateair_view, binding.llViewContainer, true).apply {
                        val ivDevicePhoto = findViewById<ImageView>(R.id.iv_device_photo)
                        val tv1 = findViewById<TextView>(R.id.tv_tap1_title)
                        val tv2 = findViewById<TextView>(R.id.tv_tap2_title)
                        val tv3 = findViewById<TextView>(R.id.tv_tap3_title)
                        val tv4 = findViewById<TextView>(R.id.tv_tap4_title)
                        tv1.text = getString(R.string.tab_1) + ":"
                        tv2.text = getString(R.string.tab_2) + ":"
                        tv3.text = getString(R.string.tab_3) + ":"
                        tv4.text = getString(R.string.tab_long) + ":"
                    }
            }
            "64" -> {
                // Inflates the same mateair layout as "25", so both pids show the same guide.
                LayoutInflater.from(this)
                    .inflate(R.layout.guide_4_touch_4_mateair_view, binding.llViewContainer, true).apply {
                        val ivDevicePhoto = findViewById<ImageView>(R.id.iv_device_photo)
                        val tv1 = findViewById<TextView>(R.id.tv_tap1_title)
                        val tv2 = findViewById<TextView>(R.id.tv_tap2_title)
                        val tv3 = findViewById<TextView>(R.id.tv_tap3_title)
                        val tv4 = findViewById<TextView>(R.id.tv_tap4_title)
                        tv1.text = getString(R.string.tab_1) + ":"
                        tv2.text = getString(R.string.tab_2) + ":"
                        tv3.text = getString(R.string.tab_3) + ":"
                        tv4.text = getString(R.string.tab_long) + ":"
                    }
            }
        }
    }

    companion object {
        /**
         * Puts pid under the "pid" key, the same key initContent reads, and starts the activity
         * from the given context.
         */
        fun start(context: Context, pid:String) {
            val intent = Intent(context, Guide4TouchActivity::class.java)
            intent.putExtra("pid", pid)
            context.startActivity(intent)
        }
    }
}
