// Stand-in for XPopup's PopupInfo (com.lxj.xpopup.core): the options XPopup.Builder hands a popup.
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupAnimation;

public class PopupInfo {
    /** A null Boolean keeps the default noted beside it. */
    public Boolean dismissOnTouchOutside = true;
    public Boolean dismissOnBackPressed = true;
    public Boolean autoOpenSoftInput = false;
    public Boolean hasShadowBg = true;
    public boolean isRequestFocus = true;
    public boolean isDestroyOnDismiss = false;
    /** Null: the popup type's own animation. */
    public PopupAnimation popupAnimation;
}
