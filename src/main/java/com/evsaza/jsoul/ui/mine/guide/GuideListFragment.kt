/*
 * Shows a guide menu whose optional entries depend on a pid passed in through the fragment
 * arguments. newInstance stores the pid in a Bundle, and initData reads it back, switches the
 * multiple-point and music-sharing buttons on or off for matching values, and wires the buttons.
 * The help and touch entries pass that same pid on to the activities they start.
 */
package com.evsaza.jsoul.ui.mine.guide

import android.os.Bundle
import android.view.View
import cn.zennelia.base.base.BaseFragment
import cn.zennelia.base.common.setNoRepeatClick
import com.evsaza.jsoul.databinding.GuideListFragmentBinding
import com.evsaza.jsoul.ui.mine.help.HelpActivity

class GuideListFragment : BaseFragment<GuideListFragmentBinding>() {

    /**
     * Empty until initData runs. It stays empty when the fragment was created without a "pid"
     * argument. That empty value takes the else branch and is still passed to the help and touch
     * screens.
     */
    private var pid: String = ""

    override fun initData() {
        super.initData()

        pid = arguments?.getString("pid") ?: ""
        // Only the listed values change visibility, and any other pid keeps whatever the layout
        // declares. "16" is the only case that hides the multiple-point button. Only "32", "65"
        // and "70" show the music-sharing button.
        when (pid) {
            "9" -> {
                binding.mbMultiplePoint.visibility = View.VISIBLE
            }

            "16" -> {
                binding.mbMultiplePoint.visibility = View.GONE
            }

            "25" -> {
                binding.mbMultiplePoint.visibility = View.VISIBLE
            }

            "32" -> {
                binding.mbMusicSharingMode.visibility = View.VISIBLE
                binding.mbMultiplePoint.visibility = View.VISIBLE
            }

            "49" -> {
                binding.mbMultiplePoint.visibility = View.VISIBLE
            }

            "57" -> {
                binding.mbMultiplePoint.visibility = View.VISIBLE
            }

            "64" -> {
                binding.mbMultiplePoint.visibility = View.VISIBLE
            }

            "65" -> {
                binding.mbMusicSharingMode.visibility = View.VISIBLE
                binding.mbMultiplePoint.visibility = View.VISIBLE
            }

            "70" -> {
                binding.mbMusicSharingMode.visibility = View.VISIBLE
                binding.mbMultiplePoint.visibility = View.VISIBLE
            }

            else -> {}
        }

        binding.mbUsingHelp.setNoRepeatClick {
            HelpActivity.start(hostContext, pid)
        }
        binding.mbPair.setNoRepeatClick {
        }
        binding.mbMultiplePoint.setNoRepeatClick {
        }
        binding.mbMusicSharingMode.setNoRepeatClick {
        }
        binding.mbChargeStatus.setNoRepeatClick {
        }
        binding.mbTouch.setNoRepeatClick {
            Guide4TouchActivity.start(hostContext, pid)
        }
        binding.mbReset.setNoRepeatClick {
        }
        binding.mbVideo.setNoRepeatClick {
            GuideVideoActivity.start(hostContext)
        }
    }

    companion object {
        /**
         * Use this instead of the constructor so the pid lives in the fragment arguments and is
         * still there when the fragment is recreated.
         */
        fun newInstance(pid: String) = GuideListFragment().apply {
            arguments = Bundle().apply {
                putString("pid", pid)
            }
        }
    }
}
