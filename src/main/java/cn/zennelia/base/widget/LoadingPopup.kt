package cn.zennelia.base.widget

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import androidx.core.view.isVisible
import cn.zennelia.base.R
import com.lxj.xpopup.core.CenterPopupView

/**
 * The global loading popup: a spinner with a message under it (hidden when empty). The message
 * can change while the popup is kept for the next show.
 */
@SuppressLint("ViewConstructor")
class LoadingPopup(context: Context, private var content: String) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.loading_popup

    override fun onCreate() {
        super.onCreate()
        showContent()
    }

    fun setContent(content: String) {
        this.content = content
        showContent()
    }

    private fun showContent() {
        val message = popupImplView?.findViewById<TextView>(R.id.tv_message) ?: return
        message.text = content
        message.isVisible = content.isNotEmpty()
    }
}
