package app.chat.callback;

/**
 * Told how a recharge popup ended: true when a payment went through.
 */
public interface StateListener {
    void onStateChanged(boolean success);
}
