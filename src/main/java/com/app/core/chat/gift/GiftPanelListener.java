package com.app.core.chat.gift;

/**
 * Told when a gift row appears in the gift panel, when it is tapped, and when it goes away. Each
 * does nothing unless overridden.
 */
public class GiftPanelListener {

    public void onGiftShown(DanmuMessage message) {
    }

    public void onGiftClicked(DanmuMessage message) {
    }

    public void onGiftDismissed(DanmuMessage message) {
    }
}
