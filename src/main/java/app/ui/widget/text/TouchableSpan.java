/*
 * A clickable text span that passes clicks to an optional listener and draws its text in the app
 * color, without an underline. The pressed flag is stored for use in updateDrawState.
 */
package app.ui.widget.text;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.renviren.btjyv.R;

public class TouchableSpan extends ClickableSpan {
    public boolean pressed = false;
    public Context context;
    public SpanClickListener listener;

    public TouchableSpan(Context context, SpanClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setPressed(boolean isSelected) {
        pressed = isSelected;
    }

    @Override
    public void onClick(View v) {
        // A span made without a listener ignores clicks.
        if (listener != null) {
            listener.onClick(v);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (pressed) {
            ds.bgColor = context.getResources().getColor(android.R.color.transparent);
        } else {
            ds.bgColor = context.getResources().getColor(android.R.color.transparent);
        }
        // The text color comes from an app resource whatever the pressed state, and the underline
        // that ClickableSpan normally draws is turned off.
        ds.setColor(context.getResources().getColor(R.color.color_boy_bg));
        ds.setUnderlineText(false);
    }

    public interface SpanClickListener {
        void onClick(View v);
    }
}
