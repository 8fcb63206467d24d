/*
 * Describes a mention by its name, offset and value.
 */
package app.ui.widget.span;

public interface MentionInfo {

    String getName();

    int getOffset();

    String getValue();
}
