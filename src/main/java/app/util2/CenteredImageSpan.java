/*
 * Centres its drawable vertically on the text line and reserves horizontal margins. getSize widens
 * the line's font metrics when the image is taller than the text, and draw places the image midway
 * between the line's top and bottom.
 */
package app.util2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image in a line of text (e.g. the celebration icon of a headline), centred on the line and
 * kept apart from the text by a margin on each side, in pixels.
 */
public class CenteredImageSpan extends ImageSpan {
    public final int marginLeft;
    public final int marginRight;

    public CenteredImageSpan(Drawable drawable, int marginLeft, int marginRight) {
        super(drawable);
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        int height = drawable.getBounds().height();
        if (fm != null) {
            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            int fontHeight = fontMetrics.descent - fontMetrics.ascent;
            // centre is the text's vertical midpoint relative to the baseline, where ascent is
            // negative: ascent -30 and descent 10 give height 40 and centre -10.
            int centre = fontMetrics.ascent + fontHeight / 2;
            // With those numbers, a 60-pixel image needs ascent -40 and descent 20, so the line
            // grows, while a shorter image leaves the text's metrics as they were.
            fm.ascent = Math.min(fontMetrics.ascent, centre - height / 2);
            fm.descent = Math.max(fontMetrics.descent, centre + height / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        // The reported width includes both margins, so neighbouring text keeps that distance.
        return marginLeft + drawable.getBounds().width() + marginRight;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        int transY = top + (bottom - top - drawable.getBounds().height()) / 2;
        // Only marginLeft shifts the drawing, and marginRight is just space reserved in getSize.
        canvas.translate(x + marginLeft, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
