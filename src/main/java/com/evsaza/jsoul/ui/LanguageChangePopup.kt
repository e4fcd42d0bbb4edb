/*
 * Lets the user pick the app language from a number picker and applies it on confirm. onCreate
 * fills the picker from the languages list, whose positions serve as the stored language indices.
 * It preselects the index from LanguageStore, and on confirm it dismisses, saves the picked index
 * and applies the matching Locale. LanguageEntity is a Parcelable holder of a name, a code and a
 * checked flag.
 */
package com.evsaza.jsoul.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import cn.jsoul.jsoul.R
import cn.zennelia.base.common.setNoRepeatClick
import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import com.evsaza.jsoul.databinding.LanguageChangePopupBinding
import com.evsaza.jsoul.widget.numberpicker.ListValueFormatter
import language.LanguageStore
import java.util.Locale

@SuppressLint("ViewConstructor")
class LanguageChangePopup(context: Context) : CenterPopupView(context) {

    companion object {}

    /**
     * Order matters: in the confirm handler, position 0 maps to Locale.ENGLISH and position 1 to
     * Locale.SIMPLIFIED_CHINESE, so reordering or adding entries needs a matching when branch.
     */
    private var languages = listOf("English", "简体中文")

    private val binding by lazy { LanguageChangePopupBinding.bind(popupImplView) }

    override fun getImplLayoutId(): Int {
        return R.layout.language_change_popup
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - context.resources.getDimensionPixelSize(R.dimen.dp_20) * 2
    }

    @Keep
    data class LanguageEntity(var languageName: String, var languageCode: Int, var isChecked: Boolean) :
        Parcelable {

        companion object CREATOR : Parcelable.Creator<LanguageEntity> {
            override fun createFromParcel(parcel: Parcel): LanguageEntity {
                // Reads fields in the same order writeToParcel writes them (string, int, then the
                // checked flag as an int, where any nonzero value is true).
                return LanguageEntity(parcel.readString()!!, parcel.readInt(), parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<LanguageEntity?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(languageName)
            parcel.writeInt(languageCode)
            parcel.writeInt(if (isChecked) 1 else 0)
        }
    }

    override fun onCreate() {
        super.onCreate()
        binding.numberPicker.formatter = ListValueFormatter(languages)
        binding.numberPicker.minValue = 0
        // The range is 0 to size minus 1, so with two languages the picker offers 0 and 1.
        binding.numberPicker.maxValue = languages.size - 1
        val languageCode = LanguageStore.getLanguageIndex()
        binding.numberPicker.value = languageCode
        binding.tvConfirm.setNoRepeatClick(onClick = {
            dismiss()
            LogUtils.v("切换成：" + languages[binding.numberPicker.value])
            LanguageStore.saveLanguageIndex(binding.numberPicker.value)
            when (binding.numberPicker.value) {
                0 -> {
                    LanguageUtils.applyLanguage(Locale.ENGLISH, true)
                }
                1 -> {
                    LanguageUtils.applyLanguage(Locale.SIMPLIFIED_CHINESE, true)
                }
            }
        })
    }
}
