// Stand-in for XXPermissions (not served by any registry): a small working replacement written for this project; only the members the app calls.
package com.hjq.permissions;

import androidx.annotation.NonNull;

import java.util.List;

public interface OnPermissionCallback {

    /** Some or all of the permissions were granted. */
    void onGranted(@NonNull List<String> permissions, boolean allGranted);

    /** Some permissions were refused; doNotAskAgain when one of them can no longer be asked for. */
    default void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
    }
}
