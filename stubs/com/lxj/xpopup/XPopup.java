// Stand-in for XPopup (com.lxj.xpopup.XPopup): the builder that hands its options to a custom popup.
package com.lxj.xpopup;

import android.content.Context;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;

public final class XPopup {
    private XPopup() {
    }

    public static class Builder {
        private final PopupInfo info = new PopupInfo();

        /** The popup finds its activity through its own context; this one is not needed. */
        public Builder(Context context) {
        }

        /** A touch on the shadow around the popup's content dismisses it. */
        public Builder dismissOnTouchOutside(Boolean dismiss) {
            info.dismissOnTouchOutside = dismiss;
            return this;
        }

        /** Back dismisses the popup; when false, back does nothing while the popup shows. */
        public Builder dismissOnBackPressed(Boolean dismiss) {
            info.dismissOnBackPressed = dismiss;
            return this;
        }

        /** On show, the popup's first EditText takes focus and the soft keyboard opens. */
        public Builder autoOpenSoftInput(Boolean open) {
            info.autoOpenSoftInput = open;
            return this;
        }

        /** Dims the activity behind the popup. */
        public Builder hasShadowBg(Boolean shadow) {
            info.hasShadowBg = shadow;
            return this;
        }

        /** The popup takes the focus from the views beneath it while it shows. */
        public Builder isRequestFocus(boolean requestFocus) {
            info.isRequestFocus = requestFocus;
            return this;
        }

        /** onDestroy() runs after each dismiss instead of only when the activity is destroyed. */
        public Builder isDestroyOnDismiss(boolean destroy) {
            info.isDestroyOnDismiss = destroy;
            return this;
        }

        public Builder popupAnimation(PopupAnimation animation) {
            info.popupAnimation = animation;
            return this;
        }

        /** Gives the popup these options; show() then puts it on screen. */
        public BasePopupView asCustom(BasePopupView popup) {
            popup.popupInfo = info;
            return popup;
        }
    }
}
