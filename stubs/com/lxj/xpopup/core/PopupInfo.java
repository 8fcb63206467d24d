// Stand-in for XPopup (com.lxj.xpopup.core.PopupInfo): the settings a popup is shown with, filled by XPopup.Builder.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupType;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public PopupType popupType;
    public boolean isDismissOnBackPressed = true;
    public boolean isDismissOnTouchOutside = true;
    /** Whether a list popup closes itself after an item is chosen. */
    public boolean autoDismiss = true;
    public boolean hasShadowBg = true;
    /** The view an attached popup is placed under. */
    public View atView;
    public PopupAnimation popupAnimation;
    /** 0: the popup type's default. */
    public int maxWidth;
    /** 0: no limit. */
    public int maxHeight;
    public boolean autoOpenSoftInput;
    public XPopupCallback xPopupCallback;
    public int offsetY;
    public boolean isCenterHorizontal;
    public boolean isDarkTheme;
    public boolean enableDrag = true;
    public boolean isDestroyOnDismiss;
    public boolean hasStatusBar = true;
    public boolean hasNavigationBar = true;
    /** 0: the default dim colour. */
    public int shadowBgColor;
    /** Touches outside the content reach the views under the popup. */
    public boolean isClickThrough;
    public boolean isViewMode;
    public boolean autoFocusEditText = true;
}
