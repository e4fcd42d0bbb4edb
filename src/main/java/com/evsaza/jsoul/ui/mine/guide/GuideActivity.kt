/*
 * Sets up a menu of product guide buttons. Each button's label is a product name string, a space
 * and a shared guidelines string, and three of the buttons are hidden. Every button opens a
 * GuideListFragment, built from that button's own fixed string, in flGuideContainer. All of this
 * happens once in initContent through the view binding, and no state is kept between clicks.
 */
package com.evsaza.jsoul.ui.mine.guide

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.core.view.isVisible
import cn.jsoul.jsoul.R
import cn.zennelia.base.base.BaseActivity
import cn.zennelia.base.common.setNoRepeatClick
import cn.zennelia.base.utils.MyFragmentUtilsWrapper
import com.evsaza.jsoul.databinding.GuideHomeActivityBinding

class GuideActivity : BaseActivity<GuideHomeActivityBinding>() {

    /**
     * Lint flags text built by concatenation, and each label here joins two localized strings with
     * a space, so the warning is suppressed for the whole method.
     */
    @SuppressLint("SetTextI18n")
    override fun initContent(savedInstanceState: Bundle?) {
        binding.apply {
            // mbMateClipPro, mbMateTune520a and mbMateAirSe start hidden, but their labels and
            // click handlers below are still assigned, so showing one again only needs its
            // visibility changed.
            mbMateTune520a.isVisible=false
            mbMateAirSe.isVisible=false
            mbMateClipPro.isVisible=false
            // Every label follows the same order, product name then suffix: a name "X" and a
            // guidelines string "Y" give "X Y".
            mbMateClipPro.text=getString(R.string.jsoul_mate_clip_pro)+" "+getString(R.string.equipment_guidelines)
            mbMateTune520a.text=getString(R.string.jsoul_mate_tune_520a)+" "+getString(R.string.equipment_guidelines)
            mbMateAirSe.text=getString(R.string.jsoul_mate_air_se)+" "+getString(R.string.equipment_guidelines)

            mbMateSportPro.text=getString(R.string.jsoul_mate_sport_pro)+" "+getString(R.string.equipment_guidelines)
            mbMatePro.text = getString(R.string.jsoul_mate_pro) + " " + getString(R.string.equipment_guidelines)
            mbMateair.text = getString(R.string.jsoul_mate_air) + " " + getString(R.string.equipment_guidelines)

            mbAirbuds.text = getString(R.string.jsoul_airbuds) + " " + getString(R.string.equipment_guidelines)
            mbObuds.text = getString(R.string.jsoul_obuds) + " " + getString(R.string.equipment_guidelines)
            // Each click adds a new GuideListFragment into flGuideContainer with a fade. The string
            // passed to newInstance is the only difference between these handlers.
            mbMateClipPro.setNoRepeatClick {
                // The fragment is added through supportFragmentManager, so this activity's
                // fragment manager holds it, not a child fragment manager.
                MyFragmentUtilsWrapper.addFromFade(
                    supportFragmentManager, GuideListFragment.newInstance("57"), flGuideContainer.id
                )
            }

            mbMateTune520a.setNoRepeatClick {
                MyFragmentUtilsWrapper.addFromFade(
                    supportFragmentManager, GuideListFragment.newInstance("65"), flGuideContainer.id
                )
            }

            mbMatePro.setNoRepeatClick {
                MyFragmentUtilsWrapper.addFromFade(
                    supportFragmentManager, GuideListFragment.newInstance("32"), flGuideContainer.id
                )
            }

            mbMateair.setNoRepeatClick {
                MyFragmentUtilsWrapper.addFromFade(
                    supportFragmentManager, GuideListFragment.newInstance("25"), flGuideContainer.id
                )
            }
            mbMateAirSe.setNoRepeatClick {
                MyFragmentUtilsWrapper.addFromFade(
                    supportFragmentManager, GuideListFragment.newInstance("64"), flGuideContainer.id
                )
            }
            mbObuds.setNoRepeatClick {
                MyFragmentUtilsWrapper.addFromFade(
                    supportFragmentManager, GuideListFragment.newInstance("9"), flGuideContainer.id
                )
            }
            mbAirbuds.setNoRepeatClick {
                MyFragmentUtilsWrapper.addFromFade(
                    supportFragmentManager, GuideListFragment.newInstance("16"), flGuideContainer.id
                )
            }
            mbMateSportPro.setNoRepeatClick {
                MyFragmentUtilsWrapper.addFromFade(
                    supportFragmentManager, GuideListFragment.newInstance("49"), flGuideContainer.id
                )
            }
        }
    }

    companion object
}
