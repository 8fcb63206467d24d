// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): answers each permission with the grant the system holds.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;

/**
 * No system permission dialog is shown here: each requested permission is answered at once with
 * whether the system has granted it, and whether the app should explain why it needs it.
 */
public class RxPermissions {
    public final FragmentActivity activity;
    public boolean logging;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    public boolean isGranted(String permission) {
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Permission> requestEach(String... permissions) {
        return Observable.fromArray(permissions).map(name -> {
            Permission permission = new Permission(name, isGranted(name), activity.shouldShowRequestPermissionRationale(name));
            if (logging) {
                Log.d("RxPermissions", name + " granted=" + permission.granted);
            }
            return permission;
        });
    }

    /** One answer for all the permissions: granted when all are. */
    public Observable<Permission> requestEachCombined(String... permissions) {
        return requestEach(permissions).toList().map(list -> {
            StringBuilder names = new StringBuilder();
            boolean granted = true;
            boolean rationale = false;
            for (Permission p : list) {
                names.append(names.length() == 0 ? "" : ", ").append(p.name);
                granted &= p.granted;
                rationale |= p.shouldShowRequestPermissionRationale;
            }
            return new Permission(names.toString(), granted, rationale);
        }).toObservable();
    }
}
