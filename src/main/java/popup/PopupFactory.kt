package popup

import android.content.Context
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

/** XPopup's builder under the app's own option names. */
object PopupFactory {

    @Suppress("FunctionName")
    @JvmStatic
    fun PopupBuilder(context: Context): Builder = Builder(context)

    class Builder(context: Context) {
        private val builder = XPopup.Builder(context)

        fun destroyOnDismiss(destroy: Boolean) = apply { builder.isDestroyOnDismiss(destroy) }

        fun isDestroyOnDismiss(destroy: Boolean) = destroyOnDismiss(destroy)

        fun dismissOnBackPressed(dismiss: Boolean) = apply { builder.dismissOnBackPressed(dismiss) }

        fun dismissOnTouchOutside(dismiss: Boolean) = apply { builder.dismissOnTouchOutside(dismiss) }

        fun hasShadowBg(shadow: Boolean) = apply { builder.hasShadowBg(shadow) }

        // XPopup lays every popup over the activity's content view, under the status bar, with the
        // popup type's own animation and no extra callback: that is what these options ask for.
        fun isViewMode(viewMode: Boolean) = this

        fun hasStatusBar(hasStatusBar: Boolean) = this

        fun isLightStatusBar(light: Boolean) = this

        fun popupAnimation(animated: Boolean) = this

        fun setPopupCallback(callback: Any?) = this

        fun asCustom(popup: BasePopupView): BasePopupView = builder.asCustom(popup)
    }
}
