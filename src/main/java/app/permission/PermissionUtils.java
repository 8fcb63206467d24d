/*
 * Wraps RxPermissions to request runtime permissions and report one boolean per request through
 * PermissionCallback. It can also send the user to the app's system settings page when a
 * permission can no longer be requested. requestPermissions merges all results into one decision
 * and, when isGo is set, calls showSettingsDialog. request reduces the per-permission results with
 * all(). The remaining static checks query the grant state directly without prompting.
 */
package app.permission;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.faceunity.nama.R;
import com.tencent.qcloud.tim.uikit.TUIKit;

import java.lang.reflect.Method;

public class PermissionUtils {

    /**
     * 检查权限并在拒绝后弹窗显示
     */
    @SuppressLint("CheckResult")
    public static void requestPermissions(FragmentActivity activity, PermissionCallback callback, boolean isGo, String... permissions) {
        com.tbruyelle.rxpermissions2.RxPermissions rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(activity);
        rxPermissions.setLogging(true);
        // requestEachCombined emits one merged result. It counts as granted only if every
        // permission is granted, and its rationale flag is true if any denied permission may still
        // be explained.
        rxPermissions.requestEachCombined(permissions)
                .subscribe(new io.reactivex.functions.Consumer<com.tbruyelle.rxpermissions2.Permission>() {
                    @Override
                    public void accept(com.tbruyelle.rxpermissions2.Permission permission) throws Exception {
                        // With no callback the result is dropped entirely, and the settings dialog
                        // is not shown either.
                        if (callback == null) return;
                        if (permission.granted) {
                            callback.onResult(true);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            callback.onResult(false);
                        } else {
                            // The permission was denied and no rationale may be shown. When isGo
                            // is set, the settings dialog opens before the false result is
                            // reported.
                            if (isGo) {
                                showSettingsDialog(activity);
                            }
                            callback.onResult(false);
                        }
                    }
                });
    }

    /**
     * 请求权限，被拒绝时弹窗提示去设置
     */
    public static void requestPermissionsAndNotify(FragmentActivity activity, PermissionCallback callback, String... permissions) {
        requestPermissions(activity, callback, true, permissions);
    }

    /**
     * 权限判断
     */
    public static boolean hasPermission(FragmentActivity fragmentActivity, String permission) {
        com.tbruyelle.rxpermissions2.RxPermissions rxPermission = new com.tbruyelle.rxpermissions2.RxPermissions(fragmentActivity);
        rxPermission.setLogging(true);
        // Checks without prompting the user, using a new RxPermissions instance on each call.
        return rxPermission.isGranted(permission);
    }

    /**
     * 判断App是否缺少权限
     */
    public static boolean lacksPermissions(Context context, @NonNull String... permissions) {
        // Returns true as soon as one permission is not granted, and false
        // for an empty list. Below Android 6.0 permissions are granted at install.
        for (String permission : permissions) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * 通过反射调用 PackageManager 的 shouldShowRequestPermissionRationale，低于 Android 6.0 时返回 false
     */
    public static final boolean shouldShowRationale(Context context, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
        PackageManager pm = context.getPackageManager();
        Class pmClass = pm.getClass();
        try {
            // The method is looked up by reflection on the runtime PackageManager class. If it is
            // missing or the call fails, the catch returns false.
            Method method = pmClass.getMethod("shouldShowRequestPermissionRationale", new Class[]{String.class});
            if (!method.isAccessible()) method.setAccessible(true);
            return (boolean) method.invoke(pm, permission);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 显示权限设置对话框
     */
    public static void showSettingsDialog(final Context context) {
        AlertDialog dialog = new AlertDialog.Builder(context).setMessage(TUIKit.getAppContext().getString(com.renviren.btjyv.R.string.permission_content)).setPositiveButton(TUIKit.getAppContext().getString(com.renviren.btjyv.R.string.setting), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The package: URI makes the settings intent open this app's own details page.
                Uri packageURI = Uri.parse("package:" + context.getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                context.startActivity(intent);
            }
        }).setNegativeButton(TUIKit.getAppContext().getString(com.faceunity.nama.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();

        // The dialog is shown only for an Activity that is not finishing. For any other context it
        // is built but never displayed, so its buttons never run.
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing() && !dialog.isShowing()) dialog.show();
        }
    }
    /**
     * 一次请求多个权限，全部授予时回调 true，否则回调 false
     */
    @SuppressLint("CheckResult")
    public static void request(FragmentActivity activity, PermissionCallback callback, String... permissions) {
        // all() reduces the per-permission stream to a single Boolean that is true only when every
        // emitted permission was granted, and the callback runs once with that value.
        new com.tbruyelle.rxpermissions2.RxPermissions(activity).requestEach(permissions)
                .all(permission -> permission.granted)
                .subscribe(callback::onResult);
    }
}
