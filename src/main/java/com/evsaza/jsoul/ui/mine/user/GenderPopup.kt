/*
 * Shows a full-screen gender picker through XPopup, holding the pending choice in selectedGender,
 * which the male and female buttons set and updateGenderIcons mirrors in their check icons. The
 * commit button hands the choice to the callback and closes the popup. The title bar's left action
 * closes it without any callback. show() builds the popup with destroy-on-dismiss, so each call
 * makes a fresh instance.
 */
package com.evsaza.jsoul.ui.mine.user

import android.annotation.SuppressLint
import android.content.Context
import cn.jsoul.jsoul.R
import cn.zennelia.base.common.setNoRepeatClick
import com.blankj.utilcode.util.LogUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.FullScreenPopupView
import com.evsaza.jsoul.databinding.PersonalInfoGenderPopupBinding

@SuppressLint("ViewConstructor")
class GenderPopup(
    context: Context,
    private val initialGender: Int,
    private val callback: (Int) -> Unit,
) : FullScreenPopupView(context) {

    companion object {
        fun show(
            context: Context,
            initialGender: Int,
            callback: (Int) -> Unit,
        ) {
            XPopup.Builder(context)
                .isRequestFocus(true)
                .isDestroyOnDismiss(true)
                .asCustom(GenderPopup(context, initialGender, callback))
                .show()
        }
    }

    /**
     * Lazy so the binding is made on first use in onCreate(), not in the constructor.
     */
    private val binding by lazy {
        PersonalInfoGenderPopupBinding.bind(popupImplView)
    }

    /**
     * 1是男生 2是女生
     */
    private var selectedGender = initialGender

    override fun getImplLayoutId(): Int = R.layout.personal_info_gender_popup

    override fun onCreate() {
        super.onCreate()

        // Icons start from initialGender. A value other than 1 or 2 leaves both icons as the
        // layout has them, and selectedGender keeps that value until a button is pressed.
        updateGenderIcons(initialGender)

        // Closing here never invokes the callback, whatever selectedGender holds.
        binding.titleBar.setOnLeftClickListener { dismiss() }

        binding.mbMale.setNoRepeatClick {
            selectedGender = 1
            updateGenderIcons(1)
        }

        binding.mbFemale.setNoRepeatClick {
            selectedGender = 2
            updateGenderIcons(2)
        }

        binding.mbCommit.setNoRepeatClick {
            // Committing without a change skips the callback. dismiss() runs on both paths, so the
            // caller only hears about a different value.
            if (selectedGender == initialGender) {
                LogUtils.i("没有修改性别")
            } else {
                callback.invoke(selectedGender)
            }
            dismiss()
        }
    }

    /**
     * Each branch sets both icons so exactly one shows as checked. Any other value changes
     * nothing; for example, 0 leaves whichever icons were last set.
     */
    fun updateGenderIcons(gender: Int) {
        if (gender == 1) {
            binding.mbMale.setIconResource(R.drawable.ic_gender_checked)
            binding.mbFemale.setIconResource(R.drawable.ic_gender_unchecked)
        }
        if (gender == 2) {
            binding.mbFemale.setIconResource(R.drawable.ic_gender_checked)
            binding.mbMale.setIconResource(R.drawable.ic_gender_unchecked)
        }
    }
}
