package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import io.reactivex.Observable;

/**
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not served by the registry here): no
 * system prompt; each request emits, when subscribed, whether the app already holds every
 * permission asked for (ContextCompat.checkSelfPermission on the application context).
 */
public class RxPermissions {
    private final Context context;

    public RxPermissions(Activity activity) {
        this.context = activity.getApplicationContext();
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.fromCallable(() -> isGranted(permissions));
    }

    /** One Permission for all of them, named by the names joined with ", ". */
    public Observable<Permission> requestEachCombined(String... permissions) {
        return Observable.fromCallable(() -> new Permission(TextUtils.join(", ", permissions), isGranted(permissions)));
    }

    private boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
