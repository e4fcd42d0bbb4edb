/*
 * Lists four AI features, sends each tap to either its intro video or the feature itself, and
 * shows the MAC of the device in use. Each layout's key (FACE, TRANS, MEETING, MANAGEMENT) is
 * looked up in the show_ai_video_guide preference store. AiGuideActivity writes 1 there when its
 * never-show box is ticked, so later taps skip the video. The MAC is read when data first loads
 * and again on each resume reload.
 */
package com.evsaza.jsoul.ui.ai

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import cn.jsoul.jsoul.R
import cn.zennelia.base.base.BaseLazyFragment
import cn.zennelia.base.common.setNoRepeatClick
import com.blankj.utilcode.util.SPUtils
import com.evsaza.jsoul.data.viewmodel.ShareViewModel
import com.evsaza.jsoul.databinding.AiFragmentBinding
import com.evsaza.jsoul.utils.DeviceManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AIFragment : BaseLazyFragment<AiFragmentBinding>() {

    companion object {

        fun newInstance(): AIFragment {

            val args = Bundle()

            val f = AIFragment()
            f.arguments = args

            return f
        }

        /**
         * True only when the stored int is exactly 1. A missing key reads as 0, so the first tap
         * on a feature plays its guide.
         */
        fun isGuideShown(keyName: String): Boolean {

            return SPUtils.getInstance("show_ai_video_guide").getInt(keyName, 0) == 1
        }

        /**
         * The key is the type string handed to AiGuideActivity, so it must match the key
         * isGuideShown is later asked for.
         */
        fun setGuideState(keyName: String, state: Int) {

            SPUtils.getInstance("show_ai_video_guide").put(keyName, state)
        }
    }

    private val shareViewModel by lazy {

        getAppViewModel(ShareViewModel::class.java)
    }

    private val allViews by lazy {

        mutableListOf(
            binding.faceTransLayout,
            binding.realtimeTransLayout,
            binding.meetingRecordLayout,
            binding.projectManagementLayout,
        )
    }

    override fun initViews(saveInstanceState: Bundle?) {
        super.initViews(saveInstanceState)
    }

    override fun lazyLoadData() {

        /// Show current AI Bond MAC
        showCurrentAIBondMac()

        // All four layouts follow the same pattern: a saved 1 opens the feature, otherwise the
        // guide video opens and carries the same key along.
        binding.faceTransLayout.setNoRepeatClick {

            if (isGuideShown("FACE")) {

                SparkChainNavigator.openLanguageSelectorType0(requireContext())

            } else {

                AiGuideActivity.start(requireContext(), "FACE", R.raw.ai_video_guide_face2face)
            }
        }

        binding.realtimeTransLayout.setNoRepeatClick {

            if (isGuideShown("TRANS")) {

                SparkChainNavigator.openLanguageSelectorType1(requireContext())

            } else {

                AiGuideActivity.start(requireContext(), "TRANS", R.raw.ai_video_guide_trans)
            }
        }

        binding.meetingRecordLayout.setNoRepeatClick {

            if (isGuideShown("MEETING")) {

                SparkChainNavigator.openLanguageSelectorType2(requireContext())

            } else {

                AiGuideActivity.start(requireContext(), "MEETING", R.raw.ai_video_guide_meeting)
            }
        }

        binding.projectManagementLayout.setNoRepeatClick {

            if (isGuideShown("MANAGEMENT")) {

                SparkChainNavigator.openLocalFileList(requireContext())

            } else {

                AiGuideActivity.start(requireContext(), "MANAGEMENT", R.raw.ai_video_guide_project_management,)
            }
        }
    }

    override fun onResumeReload() {
        showCurrentAIBondMac()
    }

    fun showCurrentAIBondMac() {

        // The device lookup runs on the IO dispatcher. A null device returns before the Main
        // switch, so the old text stays on screen.
        lifecycleScope.launch {

            withContext(Dispatchers.IO) {
                val deviceInfo = DeviceManager.getUsingDevice() ?: return@withContext
                withContext(Dispatchers.Main) {
                    // Only a colon-separated address is shown, with its colons removed, e.g.
                    // AA:BB:CC:DD:EE:FF becomes AABBCCDDEEFF. A null, empty or colon-free address
                    // leaves the text unchanged.
                    val mac = deviceInfo.edrAddress ?: ""
                    if (mac.contains(":")) {
                        val bondAIMAC = mac.replace(":", "")
                        binding.edrAddressText.text = bondAIMAC
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
