// Stand-in for com.xuexiang.xupdate.entity.PromptEntity: how the update prompt looks (theme color, button text color, top image) and whether it offers a background download.
package com.xuexiang.xupdate.entity;

public class PromptEntity {
    private final int themeColor;
    private final int buttonTextColor;
    private final int topResId;
    private final boolean supportBackgroundUpdate;

    public PromptEntity(int themeColor, int buttonTextColor, int topResId, boolean supportBackgroundUpdate) {
        this.themeColor = themeColor;
        this.buttonTextColor = buttonTextColor;
        this.topResId = topResId;
        this.supportBackgroundUpdate = supportBackgroundUpdate;
    }

    public int getThemeColor() {
        return themeColor;
    }

    public int getButtonTextColor() {
        return buttonTextColor;
    }

    public int getTopResId() {
        return topResId;
    }

    public boolean isSupportBackgroundUpdate() {
        return supportBackgroundUpdate;
    }
}
