/*
 * Centered popup that tells the user a permission was refused and will not be asked for again. The
 * permission text is inserted into a localized message. Cancel reports false, and confirm reports
 * true and opens this app's system details settings. Callers create and show it through
 * PopupLauncher.show, which builds a fresh instance each time.
 */
package cn.zennelia.base.widget

import android.annotation.SuppressLint
import android.content.Context

import cn.zennelia.base.R
import cn.zennelia.base.common.setNoRepeatClick
import cn.zennelia.base.databinding.PopupPermissionNeverAskTipBinding

import com.blankj.utilcode.util.IntentUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class PermissionNeverAskPopup(
    context: Context,
    private val permissionContent: String,
    private val resultCallback: ((Boolean) -> Unit)?
) : CenterPopupView(context) {

    /**
     * Created on first access from the popup's inflated implementation view, so it is only touched
     * from onCreate onward.
     */
    private val binding by lazy { PopupPermissionNeverAskTipBinding.bind(popupImplView) }

    override fun getImplLayoutId() = R.layout.popup_permission_never_ask_tip

    // 弹窗创建时初始化内容与点击事件
    override fun onCreate() {
        super.onCreate()
        // The localized template's placeholder is filled with permissionContent through
        // String.format.
        binding.tvContent.text =
            context.getString(com.evsaza.language.R.string.multiple_rejection_permission_tip)
                .format(permissionContent)

        // 取消
        binding.tvCancel.setNoRepeatClick {
            dismiss()
            // Here the callback runs after dismiss(); the confirm branch runs it before.
            resultCallback?.invoke(false)
        }

        // 确定
        binding.tvSet.setNoRepeatClick {
            // The callback runs before the settings screen is launched and before the popup is
            // dismissed.
            resultCallback?.invoke(true)
            // 跳转手机设置
            context.startActivity(IntentUtils.getLaunchAppDetailsSettingsIntent(context.packageName, true))
            dismiss()
        }
    }

    companion object PopupLauncher {
        fun show(
            context: Context,
            permissionContent: String,
            resultCallback: ((Boolean) -> Unit)?
        ) {
            // Destroy-on-dismiss frees the popup after closing, so each call constructs a new
            // PermissionNeverAskPopup.
            XPopup.Builder(context).autoOpenSoftInput(false)
                .isRequestFocus(true)
                .hasShadowBg(true).isDestroyOnDismiss(true)
                .asCustom(PermissionNeverAskPopup(context, permissionContent, resultCallback))
                .show()
        }
    }
}
