package k.ext.app.common;

/**
 * Text shown in chat and notices.
 */
public class ChatTextUtils {

    /**
     * The text, or "" for none.
     */
    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}
