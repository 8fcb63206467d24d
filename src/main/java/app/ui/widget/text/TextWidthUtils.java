/*
 * Measures a string's pixel width by adding up each character's advance width from the paint, then
 * dropping the fraction.
 */
package app.ui.widget.text;

import android.graphics.Paint;

public class TextWidthUtils {

    public static int measureTextWidth(Paint paint, String str) {
        float width = 0;
        int len = str.length();
        float[] widths = new float[len];
        paint.getTextWidths(str, widths);
        for (int j = 0; j < len; j++) {
            width += widths[j];
        }
        // The fraction is cut off rather than rounded, so 10.9 becomes 10.
        return (int) width;
    }
}
