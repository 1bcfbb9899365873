// Stand-in for XXPermissions (not served by any registry): a small working replacement written for this project; only the members the app calls.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Asks the platform for runtime permissions: those not yet granted are requested from the activity (through its
 * ActivityResultRegistry), and the callback hears the outcome.
 */
public final class XXPermissions {
    private static final AtomicInteger REQUEST_KEYS = new AtomicInteger();

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String[]... permissions) {
        for (String[] group : permissions) {
            this.permissions.addAll(Arrays.asList(group));
        }
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> ungranted = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                ungranted.add(permission);
            }
        }
        if (ungranted.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        ComponentActivity activity = (ComponentActivity) context;
        @SuppressWarnings("unchecked")
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("XXPermissions#" + REQUEST_KEYS.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher[0].unregister();
                    deliver(activity, ungranted, result, callback);
                });
        // Special permissions go through this same runtime request in this stub, whereas
        // XXPermissions sends them to their own settings pages.
        launcher[0].launch(ungranted.toArray(new String[0]));
    }

    private void deliver(Activity activity, List<String> requested, Map<String, Boolean> result,
                         OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!requested.contains(permission) || Boolean.TRUE.equals(result.get(permission))) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted(granted, true);
            return;
        }
        boolean doNotAskAgain = false;
        for (String permission : denied) {
            doNotAskAgain |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
        callback.onDenied(denied, doNotAskAgain);
        if (!granted.isEmpty()) callback.onGranted(granted, false);
    }

    /** Opens the app's page in the system settings, where the user can grant what was refused. */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        // The permissions list is ignored in this stub, which always opens the app details page.
        // XXPermissions picks a settings page suited to the permissions given.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
