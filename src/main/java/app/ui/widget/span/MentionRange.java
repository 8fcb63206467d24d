/*
 * A text range that also stores the mention text it covers.
 */
package app.ui.widget.span;

public class MentionRange extends TextRange {
    public String text;

    public MentionRange(int start, int end) {
        super(start, end);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
