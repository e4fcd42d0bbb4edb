// Stand-in for XPopup's PopupAnimation (com.lxj.xpopup.enums): how a popup enters and leaves.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    /** Fades in while growing from the centre. */
    ScaleAlphaFromCenter,
    /** Slides up from the bottom edge. */
    TranslateFromBottom,
    /** Slides in from the right edge. */
    TranslateFromRight
}
