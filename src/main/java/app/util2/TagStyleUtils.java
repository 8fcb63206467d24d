package app.util2;

import android.graphics.Color;

import com.renviren.btjyv.R;

/**
 * The five looks of a user's hobby tags: a light background and a matching text colour per style.
 * Styles outside 0..4 wrap around.
 */
public class TagStyleUtils {
    public static final int[] BACKGROUNDS = {
            R.drawable.bg_user_tag_0,
            R.drawable.bg_user_tag_1,
            R.drawable.bg_user_tag_2,
            R.drawable.bg_user_tag_3,
            R.drawable.bg_user_tag_4
    };
    public static final int[] TEXT_COLORS = {
            Color.parseColor("#FF5C8D"),
            Color.parseColor("#3D8BFF"),
            Color.parseColor("#FF9A1F"),
            Color.parseColor("#22B36A"),
            Color.parseColor("#8B5CF6")
    };

    public static int getBackground(int style) {
        return BACKGROUNDS[index(style)];
    }

    public static int getTextColor(int style) {
        return TEXT_COLORS[index(style)];
    }

    private static int index(int style) {
        return ((style % BACKGROUNDS.length) + BACKGROUNDS.length) % BACKGROUNDS.length;
    }
}
