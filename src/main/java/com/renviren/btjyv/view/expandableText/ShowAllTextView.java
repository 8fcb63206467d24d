package com.renviren.btjyv.view.expandableText;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renviren.btjyv.R;

/**
 * Text of a dynamic. setText shows it whole; setMyText, for list rows, cuts text longer than
 * MAX_LINES lines and ends it with a "全文" link that opens it in place, the opened text ending
 * with "收起" to cut it again. Touches outside the links go to the row as usual.
 */
public class ShowAllTextView extends TextView {
    public static final int MAX_LINES = 4;
    public static final int LINK_COLOR = 0xFF5B7BD5;
    public static final String ELLIPSIS = "…";

    /**
     * Full text given to setMyText; null after setText.
     */
    public String fullText;
    public boolean expanded;
    /**
     * setMyText came before the view had a width; the text is cut once it is laid out.
     */
    public boolean foldPending;

    public ShowAllTextView(Context context) {
        super(context);
    }

    public ShowAllTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        fullText = null;
        foldPending = false;
        super.setText(text);
    }

    public void setMyText(String text) {
        fullText = text == null ? "" : text;
        expanded = false;
        super.setText(fullText);
        if (getWidth() > 0) {
            applyFold();
        } else {
            foldPending = true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (foldPending) {
            foldPending = false;
            post(this::applyFold);
        }
    }

    /**
     * Lays the full text out at the view's width; longer than MAX_LINES lines, it is cut (or, when
     * opened, ends with the closing link).
     */
    private void applyFold() {
        if (fullText == null) {
            return;
        }
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        if (available <= 0) {
            foldPending = true;
            return;
        }
        Layout layout = new StaticLayout(fullText, getPaint(), available, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        if (layout.getLineCount() <= MAX_LINES) {
            super.setText(fullText);
            return;
        }
        if (expanded) {
            SpannableStringBuilder open = new SpannableStringBuilder(fullText);
            appendLink(open, getContext().getString(R.string.collapse), false);
            super.setText(open);
            return;
        }
        String link = getContext().getString(R.string.show_all);
        // Leave room on the last line for the ellipsis and the link.
        float room = getPaint().measureText(ELLIPSIS + link);
        int lineStart = layout.getLineStart(MAX_LINES - 1);
        int end = layout.getLineEnd(MAX_LINES - 1);
        while (end > lineStart && (getPaint().measureText(fullText, lineStart, end) + room > available
                || Character.isWhitespace(fullText.charAt(end - 1)))) {
            end--;
        }
        SpannableStringBuilder folded = new SpannableStringBuilder(fullText.substring(0, end)).append(ELLIPSIS);
        appendLink(folded, link, true);
        super.setText(folded);
    }

    private void appendLink(SpannableStringBuilder text, String link, boolean expand) {
        int start = text.length();
        text.append(link);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                expanded = expand;
                applyFold();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(LINK_COLOR);
                ds.setUnderlineText(false);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Takes only touches on a link; any other touch is left to the parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ClickableSpan span = spanAt(event);
        if (span == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            span.onClick(this);
        }
        return true;
    }

    private ClickableSpan spanAt(MotionEvent event) {
        CharSequence text = getText();
        Layout layout = getLayout();
        if (!(text instanceof Spanned) || layout == null) {
            return null;
        }
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        int line = layout.getLineForVertical(y);
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = ((Spanned) text).getSpans(offset, offset, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
