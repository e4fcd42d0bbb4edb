/*
 * Shows one EQ preset as a card with its name and logo, and switches its look between selected and
 * unselected. The EQEntity passed at construction fixes the name, the code and both logo images.
 * The owner calls setCheck to restyle the card and getEQCode to tell which preset it shows.
 */
package com.evsaza.jsoul.ui.eq

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import cn.jsoul.jsoul.R
import com.evsaza.jsoul.databinding.WidgetEqButtonViewBinding
import resources.ViewStrings

@SuppressLint("ViewConstructor")
class EQButtonView constructor
    (context: Context,
     val eqEntity: EQEntity,
     attrs: AttributeSet? = null)
    : ConstraintLayout(context, attrs){

    private val binding: WidgetEqButtonViewBinding

    // Copied from eqEntity.code in init.
    private var code = 0

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.widget_eq_button_view, this, true)
        binding = WidgetEqButtonViewBinding.bind(view)

        // The starting background rounds only the top corners, while setCheck(false) uses
        // all-rounded corners, so the card looks different before its first setCheck call.
        binding.contentLayout.setBackgroundResource(R.drawable.shape_solidwhite_with_topradius_13)

        binding.tvEqName.text = eqEntity.name
        code = eqEntity.code
        binding.ivEqLogo.setImageResource(eqEntity.logoNormal)
    }

    fun getEQCode() = code

    fun setCheck(isCheck: Boolean) {
        if (isCheck) {
            // 代码 32 与 6 不使用选中样式
            if (code == 32 || code == 6) {
                binding.contentLayout.setBackgroundResource(R.drawable.shape_solidwhite_with_topradius_13)
                binding.ivEqCheckStatus.visibility = GONE
            } else {
                binding.contentLayout.setBackgroundResource(R.drawable.shape_solidmaincolor_with_allradius_13)
                binding.ivEqLogo.setImageResource(eqEntity.logoChecked)
                binding.tvEqName.setTextColor(ViewStrings.getColor(
                    this, R.color.white))
                binding.ivEqCheckStatus.visibility = VISIBLE
            }
        } else {
            // Unchecking restores the normal logo and dark text, undoing every change the checked
            // branch makes.
            binding.contentLayout.setBackgroundResource(R.drawable.shape_solidwhite_with_allradius_13)
            binding.ivEqLogo.setImageResource(eqEntity.logoNormal)
            binding.tvEqName.setTextColor(ViewStrings.getColor(
                this, R.color.default_text_color_black_dark))
            binding.ivEqCheckStatus.visibility = GONE
        }
    }
}
