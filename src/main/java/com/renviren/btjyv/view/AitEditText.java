package com.renviren.btjyv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import app.callback.AitInputConnection;
import app.ui.widget.span.MentionRange;
import app.ui.widget.span.TextRange;

/**
 * Comment input that holds @-mentions as whole units. The screen records each mention's range in
 * mentionRanges and keeps them in step with edits; this view keeps the cursor out of a mention
 * and, through AitInputConnection, deletes a mention whole on backspace.
 */
public class AitEditText extends EditText {
    public final List<MentionRange> mentionRanges = new ArrayList<>();

    public AitEditText(Context context) {
        super(context);
    }

    public AitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection target = super.onCreateInputConnection(outAttrs);
        return target == null ? null : new AitInputConnection(target, true, this);
    }

    /**
     * The mention that covers the selection, its ends included: a cursor just after a mention
     * finds it. Null when the selection touches none.
     */
    public TextRange findRange(int start, int end) {
        for (MentionRange range : mentionRanges) {
            if (range.contains(start, end)) {
                return range;
            }
        }
        return null;
    }

    /**
     * A cursor inside a mention moves to its nearer end; a selection that cuts into a mention is
     * widened to take it whole.
     */
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (mentionRanges == null) {
            // Called from the super constructor, before the list exists.
            return;
        }
        for (MentionRange range : mentionRanges) {
            if (selStart == selEnd) {
                if (range.containsStrictly(selStart, selEnd) && selStart < range.getEnd()) {
                    int edge = range.nearestEdge(selStart);
                    if (edge <= length()) {
                        setSelection(edge);
                    }
                    return;
                }
            } else if (range.intersects(selStart, selEnd)) {
                int start = Math.min(selStart, range.getStart());
                int end = Math.min(length(), Math.max(selEnd, range.getEnd()));
                if (start != selStart || end != selEnd) {
                    setSelection(start, end);
                }
                return;
            }
        }
    }
}
