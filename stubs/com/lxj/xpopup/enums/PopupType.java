// Stand-in for XPopup (com.lxj.xpopup.enums.PopupType): the popup type callers name.
package com.lxj.xpopup.enums;

public enum PopupType {
    Bottom
}
