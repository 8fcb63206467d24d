package app.util2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.renviren.btjyv.app.LBApplication;

/**
 * Reads an invitation code that the user copied (for example from a shared invite page).
 */
public class ClipboardUtils {

    /**
     * The copied text when it is a code of 4 to 12 letters or digits, else "".
     */
    public static String getInviteCodeFromClipboard() {
        ClipboardManager manager = (ClipboardManager) LBApplication.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = manager == null ? null : manager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        String text = clip.getItemAt(0).getText().toString().trim();
        return text.matches("[A-Za-z0-9]{4,12}") ? text : "";
    }
}
