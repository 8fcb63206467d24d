/*
 * Switches status bar icon darkness and background, choosing between vendor-specific reflection
 * hooks and the standard system UI visibility flags. The setStatusBarStyle methods read a ROM type
 * from RomUtils and dispatch on it. Type 1 goes to the MIUI reflection path. Type 2 goes to the
 * Meizu path or the visibility path, depending on API level. Type 3 goes to the visibility path,
 * and any other type changes nothing. Separate helpers set a bar color, make the bar transparent
 * with content drawn beneath it, and look up its height, and reflection failures are swallowed so
 * unsupported devices keep their current look.
 */
package app.statusbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {



    /**
     * ROM type shared by every Activity-based style call in the process; -1 means not yet queried,
     * so RomUtils.getRomType normally runs only on the first such call, while the Window-based
     * variant queries it every time.
     */
    public static int cachedStyle = -1;

    /**
     * 设置Window黑色状态栏
     *
     * @param isBlack
     * @return 是否设置成功
     */
    public static boolean setMeizuDarkStatusBar(Object object, boolean isBlack) {
        // Stays false unless the reflective update completes, so a caller passing neither an
        // Activity nor a Window, or a device lacking the Meizu fields, gets false.
        boolean result = false;
        Window target;
        if (object instanceof Activity) {
            target = ((Activity) object).getWindow();
        } else if (object instanceof Window) {
            target = (Window) object;
        } else {
            target = null;
        }
        if (target != null) {
            WindowManager.LayoutParams lp = target.getAttributes();
            try {
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag constant is static, hence the null receiver, while meizuFlags is an
                // instance field read from this window's own LayoutParams.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Only this one bit changes: with value 0b0101 and bit 0b0010, dark gives 0b0111
                // and light gives 0b0101 again.
                if (isBlack) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // Editing the field alone changes nothing on screen; writing the params back to
                // the window applies them.
                target.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }

        }
        return result;

    }

    /**
     * 设置小米 状态栏文字颜色
     *
     * @param isBlack 是否黑色字体
     */
    public static void setMiuiDarkStatusBar(Object object, boolean isBlack) {
        Window target;
        if (object instanceof Activity) {
            target = ((Activity) object).getWindow();
        } else if (object instanceof Window) {
            target = (Window) object;
        } else {
            target = null;
        }
        if (target != null) {
            Class<? extends Window> clazz = target.getClass();
            try {
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(layoutParams);
                // setExtraFlags is looked up on the runtime window class, so on builds without it
                // the call throws and the catch leaves the window untouched.
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (isBlack) {
                    extraFlagField.invoke(target, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(target, 0, darkModeFlag);//清除黑色字体
                }

               // On API 23 and later the standard light-status-bar flag is applied too;
               // setSystemUiVisibility replaces the whole flag set, so any other visibility flags
               // on the decor view are dropped.
               if (Build.VERSION.SDK_INT >= 23 && RomUtils.isMiui()) {
                   if (isBlack) {
                       target.getDecorView().setSystemUiVisibility(
                               View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                       | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                   } else {
                       target.getDecorView().setSystemUiVisibility(
                               View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                       | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                   }
               }
            } catch (Exception e) {
            }
        }


    }


    /**
     * Reads the framework's internal status_bar_height dimension id by reflection and converts it
     * to pixels; any failure is printed and yields 0, so callers must cope with a zero height.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            Class<?> aClass = Class.forName("com.android.internal.R$dimen");
            Object o = aClass.newInstance();
            Field field = aClass.getField("status_bar_height");
            Object o1 = field.get(o);
            int i = Integer.parseInt(o1.toString());
            result = context.getResources().getDimensionPixelSize(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * Uses only standard visibility flags, so it works on any ROM from API 23, and a caller
     * passing neither an Activity nor a Window returns without change. Each branch replaces the
     * entire flag set, so hideStatusBar decides whether LAYOUT_FULLSCREEN is kept and content is
     * laid out under the bar.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void setDarkStatusBarByVisibility(Object object, boolean isBlack, boolean hideStatusBar) {
        View decorView;
        if (object instanceof Activity) {
            decorView = ((Activity) object).getWindow().getDecorView();
        } else if (object instanceof Window) {
            decorView = ((Window) object).getDecorView();
        } else {
            decorView = null;
        }
        if (decorView == null) {
            return;
        }
        if (isBlack) {
            if (hideStatusBar) {
                decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//状态栏透明且黑色字体
            } else {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//黑色字体
            }
        } else {
            if (hideStatusBar) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);//状态栏透明且白色字体
            } else {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);//清除黑色字体
            }
        }

    }


    /**
     * Does nothing below API 23. Type 2 splits on the exact version: API 23 uses the Meizu field
     * path, and anything newer uses the visibility flags.
     */
    public static void setStatusBarStyleForActivity(Activity activity, boolean isBlack, boolean hideStatusBar) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (cachedStyle == -1) {
                cachedStyle = RomUtils.getRomType();
            }
            switch (cachedStyle) {
                case 1:
                    setMiuiDarkStatusBar(activity, isBlack);
                    break;
                case 2:
                    if (Build.VERSION.SDK_INT > 23) {
                        setDarkStatusBarByVisibility(activity, isBlack, hideStatusBar);
                    } else {
                        setMeizuDarkStatusBar(activity, isBlack);
                    }
                    break;

                case 3:
                    setDarkStatusBarByVisibility(activity, isBlack, hideStatusBar);
                    break;
            }

        }
    }

    /**
     * Same dispatch as the Activity variant, but it takes a Window, such as a dialog's, and asks
     * RomUtils for the type on each call instead of using cachedStyle.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void setStatusBarStyleForWindow(Window window, boolean isBlack, boolean hideStatusBar) {
        if (Build.VERSION.SDK_INT >= 19) {
            switch (RomUtils.getRomType()) {
                case 1:
                    setMiuiDarkStatusBar(window, isBlack);
                    break;
                case 2:
                    if (Build.VERSION.SDK_INT > 23) {
                        setDarkStatusBarByVisibility(window, isBlack, hideStatusBar);
                    } else {
                        setMeizuDarkStatusBar(window, isBlack);
                    }
                    break;
                case 3:
                    setDarkStatusBarByVisibility(window, isBlack, hideStatusBar);
                    break;
            }
        }
    }


    /**
     * The color argument is a color resource id resolved through the activity's resources, not a
     * packed ARGB value; below Lollipop nothing changes.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            //取消透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The translucent flag would override a solid color, so it is cleared first, and the
            // window must draw system bar backgrounds itself for setStatusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(color));
        }


    }

    /**
     * From Lollipop the bar becomes fully transparent with the layout extended beneath it. On API
     * 19 and 20, which lack setStatusBarColor, only the translucent flag is set. Below API 19
     * nothing changes.
     */
    public static void setTransparentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            //布局延伸到状态栏下
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            Window window = activity.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }


    }

    /**
     * Same as setTransparentStatusBar.
     */
    public static void setTransparent(Activity activity) {
        setTransparentStatusBar(activity);
    }

    /**
     * Same as setStatusBarStyleForActivity.
     */
    public static void setStatusBarMode(Activity activity, boolean isBlack, boolean hideStatusBar) {
        setStatusBarStyleForActivity(activity, isBlack, hideStatusBar);
    }
}
