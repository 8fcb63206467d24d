package app.callback;

/**
 * Each text event passes the text it concerns as a String.
 */
public interface TextInputListener {
    void onTextEntered(String text);

    void onTextDeleted(String text);

    void onTextChanged(String text);

    void onTextCleared(String text);
}
