// Stand-in for me.imid.swipebacklayout.lib.Utils: turns an activity's window translucent so the screen below shows while it is swiped away.
package me.imid.swipebacklayout.lib;

import android.app.Activity;

public class Utils {

    private Utils() {
    }

    public static void convertActivityToTranslucent(Activity activity) {
        try {
            activity.setTranslucent(true);
        } catch (RuntimeException e) {
            // A window that can't be made translucent is slid away opaque.
        }
    }
}
