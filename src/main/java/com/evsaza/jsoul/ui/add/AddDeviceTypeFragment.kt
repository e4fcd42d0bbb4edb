/*
 * Shows a device-type image, sets its height to 0.87 of its width once it is laid out, and
 * forwards taps on it to the hosting activity through OnTypeClickListener. The host is captured in
 * onAttach, so this fragment only works inside an activity that implements that interface.
 */
package com.evsaza.jsoul.ui.add

import android.content.Context
import android.os.Bundle
import cn.zennelia.base.base.BaseFragment
import cn.zennelia.base.common.setNoRepeatClick
import com.evsaza.jsoul.databinding.AddDeviceTypeFragmentBinding
import kotlin.math.roundToInt

class AddDeviceTypeFragment : BaseFragment<AddDeviceTypeFragmentBinding>() {
    private var listener: OnTypeClickListener? = null

    companion object {
        fun newInstance(): AddDeviceTypeFragment {
            val args = Bundle()
            val fragment = AddDeviceTypeFragment()
            fragment.setArguments(args)
            return fragment
        }
    }

    /**
     * Fails at attach time when the host lacks the interface, instead of silently ignoring taps
     * later.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnTypeClickListener) {
            listener = context
        } else {
            throw ClassCastException(
                context.toString()
                        + " must implement OnFragmentInteractionListener"
            )
        }
    }



    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // The 50 ms delay lets width be measured first; for example, a width of 400 px gives a
        // height of round(348.0) = 348.
        binding.earbudsImage.run {
            // 确保视图已经完成布局
            postDelayed({
                // 高度为宽度的0.87倍
                layoutParams.height = (width * 0.87).roundToInt()

                // 重新布局ImageView
                layoutParams = layoutParams
            }, 50)
            setNoRepeatClick() {

                listener?.onTypeSelected()
            }
        }

    }

    /**
     * Implemented by AddDeviceMainActivity, which opens the detail fragment in response.
     */
    interface OnTypeClickListener {
        fun onTypeSelected()
    }
}
