package com.popup.widget;

import android.content.Context;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;

/**
 * Fluent set-up for showing an XPopup view with a few plain flags.
 */
public class PopupBuilderHelper {
    /**
     * Dim colour behind a dimmed popup.
     */
    public static final int DIMMED_COLOR = 0x99000000;
    /**
     * Frosted light colour behind a popup with a blurred background.
     */
    public static final int BLUR_COLOR = 0xCCFFFFFF;

    private PopupBuilderHelper() {
    }

    /**
     * Collects the flags, then show() hands the custom view to XPopup with them. The back key
     * closes the popup when cancelable; a touch outside closes it when either outside flag is set.
     * The background behind it is shown only with a shadow: frosted when blurred, dark when
     * dimmed, else XPopup's default shade.
     */
    public static class PopupBuilder {
        private final Context context;
        private BasePopupView customView;
        private boolean cancelable = true;
        private boolean outsideCancelable;
        private boolean dismissOnTouchOutside;
        private boolean focusable;
        private boolean animated = true;
        private boolean dimmed;
        private boolean shadow = true;
        private boolean blurBackground;

        public PopupBuilder(Context context) {
            this.context = context;
        }

        public PopupBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public PopupBuilder setOutsideCancelable(boolean outsideCancelable) {
            this.outsideCancelable = outsideCancelable;
            return this;
        }

        public PopupBuilder setDismissOnTouchOutside(boolean dismissOnTouchOutside) {
            this.dismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        /**
         * A focusable popup puts the cursor in its first input and opens the keyboard.
         */
        public PopupBuilder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public PopupBuilder setAnimated(Boolean animated) {
            this.animated = Boolean.TRUE.equals(animated);
            return this;
        }

        public PopupBuilder setDimmed(Boolean dimmed) {
            this.dimmed = Boolean.TRUE.equals(dimmed);
            return this;
        }

        public PopupBuilder setShadow(Boolean shadow) {
            this.shadow = Boolean.TRUE.equals(shadow);
            return this;
        }

        public PopupBuilder setBlurBackground(Boolean blurBackground) {
            this.blurBackground = Boolean.TRUE.equals(blurBackground);
            return this;
        }

        public PopupBuilder setCustomView(BasePopupView customView) {
            this.customView = customView;
            return this;
        }

        public void show() {
            if (customView == null) {
                return;
            }
            XPopup.Builder builder = new XPopup.Builder(context)
                    .dismissOnBackPressed(cancelable)
                    .dismissOnTouchOutside(outsideCancelable || dismissOnTouchOutside)
                    .autoFocusEditText(focusable)
                    .autoOpenSoftInput(focusable)
                    .popupAnimation(animated ? PopupAnimation.ScaleAlphaFromCenter : PopupAnimation.NoAnimation)
                    .hasShadowBg(shadow);
            if (shadow && blurBackground) {
                builder.shadowBgColor(BLUR_COLOR);
            } else if (shadow && dimmed) {
                builder.shadowBgColor(DIMMED_COLOR);
            }
            builder.asCustom(customView).show();
        }
    }
}
