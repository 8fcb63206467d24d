package com.renviren.btjyv.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * Chat input in which an @-mention ("@name " up to its closing space) is deleted whole: a
 * backspace right after a mention removes all of it.
 */
public class TIMMentionEditText extends EditText {
    public static final char MENTION_START = '@';
    public static final char MENTION_END = ' ';

    public TIMMentionEditText(Context context) {
        super(context);
    }

    public TIMMentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TIMMentionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && deleteMentionBeforeCursor()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Deletes the mention ending just before the cursor; false when there is none.
     */
    private boolean deleteMentionBeforeCursor() {
        int cursor = getSelectionStart();
        if (cursor != getSelectionEnd() || cursor <= 0 || getText() == null) {
            return false;
        }
        CharSequence text = getText();
        if (text.charAt(cursor - 1) != MENTION_END) {
            return false;
        }
        for (int i = cursor - 2; i >= 0; i--) {
            char c = text.charAt(i);
            if (c == MENTION_START) {
                getText().delete(i, cursor);
                return true;
            }
            if (Character.isWhitespace(c)) {
                return false;
            }
        }
        return false;
    }
}
