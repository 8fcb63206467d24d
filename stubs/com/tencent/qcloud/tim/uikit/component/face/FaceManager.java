// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit.component.face.FaceManager): emoji list read from the app's assets/emoji/*.png ("name@2x.png" is the code "[name]"), and emoji codes in text drawn as pictures.
package com.tencent.qcloud.tim.uikit.component.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FaceManager {
    private static final String ASSET_DIR = "emoji";
    private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]+\\]");
    private static Map<String, Emoji> emojis;

    /** True when the text is exactly one known emoji code. */
    public static boolean isFaceChar(String text) {
        return text != null && emojis().containsKey(text);
    }

    /** Shows text with its emoji codes as pictures; while typing, text without codes is left as it is. */
    public static void handlerEmojiText(TextView view, String content, boolean typing) {
        if (view == null) {
            return;
        }
        String text = content == null ? "" : content;
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int size = Math.max(1, Math.round(view.getTextSize() * 1.2f));
        boolean found = false;
        Matcher matcher = CODE.matcher(text);
        while (matcher.find()) {
            Emoji emoji = emojis().get(matcher.group());
            if (emoji == null || emoji.getIcon() == null) {
                continue;
            }
            Bitmap scaled = Bitmap.createScaledBitmap(emoji.getIcon(), size, size, true);
            builder.setSpan(new ImageSpan(view.getContext(), scaled), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            found = true;
        }
        if (typing && !found) {
            return;
        }
        int selection = view.getSelectionStart();
        view.setText(builder);
        if (view instanceof EditText && selection >= 0) {
            ((EditText) view).setSelection(Math.min(selection, builder.length()));
        }
    }

    static List<Emoji> getEmojiList() {
        return new ArrayList<>(emojis().values());
    }

    private static synchronized Map<String, Emoji> emojis() {
        if (emojis != null) {
            return emojis;
        }
        Map<String, Emoji> map = new LinkedHashMap<>();
        Context context = TUIKit.getAppContext();
        if (context == null) {
            return map;
        }
        try {
            String[] files = context.getAssets().list(ASSET_DIR);
            if (files != null) {
                Arrays.sort(files);
                for (String file : files) {
                    if (!file.endsWith(".png")) {
                        continue;
                    }
                    String name = file.substring(0, file.length() - 4).replace("@2x", "");
                    try (InputStream in = context.getAssets().open(ASSET_DIR + "/" + file)) {
                        Bitmap icon = BitmapFactory.decodeStream(in);
                        map.put("[" + name + "]", new Emoji("[" + name + "]", icon));
                    }
                }
            }
        } catch (IOException e) {
            TUIKitLog.w("FaceManager", "no emoji assets: " + e);
        }
        emojis = map;
        return map;
    }
}
