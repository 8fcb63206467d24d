package app.callback;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import com.renviren.btjyv.view.AitEditText;

import java.util.List;

import app.ui.widget.span.MentionRange;
import app.ui.widget.span.TextRange;

/**
 * Deletes a whole mention range on backspace.
 */
public class AitInputConnection extends InputConnectionWrapper {
    /**
     * Selection offsets and range lookups are read from this view on every DEL press.
     */
    public final AitEditText editText;
    /**
     * Holds the list object that mentionRanges referred to at construction. It is only checked for
     * null below.
     */
    public final List<MentionRange> spans;

    public AitInputConnection(InputConnection target, boolean mutable, AitEditText editText) {
        super(target, mutable);
        this.editText = editText;
        this.spans = editText.mentionRanges;
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        // Magic: this method is called when backspace pressed (simulate key del event)
        if (beforeLength == 1 && afterLength == 0) {
            // A one-character backward delete is turned into a DEL down and up pair, so
            // sendKeyEvent sees it. The up event is skipped if the down event returns false.
            return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        }
        return super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        // when [DEL] is pressed and mentions list is not null
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL && spans != null) {

            // With no selection, start and end are both the cursor offset.
            int selectionStart = editText.getSelectionStart();
            int selectionEnd = editText.getSelectionEnd();
            TextRange range = editText.findRange(selectionStart, selectionEnd);

            if (range == null) {
                // normal input
                editText.setSelected(false);
                return super.sendKeyEvent(event);
            }

            // first backspace inside a mention removes the whole range
            if (!editText.isSelected() && selectionStart != range.getStart()) {
                editText.setSelected(true);

                // range runs past the end of the text
                if (range.getEnd() > editText.getText().length() && editText.getText().length() > 0) {
                    // shift moves both start and end left by one before the delete.
                    range.shift(-1);
                }

                editText.getText().delete(range.getStart(), range.getEnd());

                // The event is consumed; the wrapped connection never sees this DEL.
                return true;
            }

            editText.setSelected(false);
            // delete a single character as normal
            return super.sendKeyEvent(event);
        }
        return super.sendKeyEvent(event);
    }
}
