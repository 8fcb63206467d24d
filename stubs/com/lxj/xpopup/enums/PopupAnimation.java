// Stand-in for XPopup (com.lxj.xpopup.enums.PopupAnimation): the animations callers name (the stand-in shows popups without animating).
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    NoAnimation,
    ScaleAlphaFromCenter,
    TranslateFromBottom
}
