/*
 * Checks location permissions, plus Bluetooth connect and scan on Android 12 and above, and
 * requests them through a pre-permission popup and XXPermissions. checkAndRequest reports true at
 * once when everything is already granted. Otherwise it shows a popup that back press and outside
 * touches cannot dismiss: its deny action reports false, and its request action asks XXPermissions
 * for the current permissions array. PermissionResultCallback passes the result back to the
 * caller. A preference flag records whether the request was already shown automatically.
 */
package com.zaltavia.android.bluetooth

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.zaltavia.android.utils.AppLog
import com.zaltavia.android.utils.AppUtils
import com.zaltavia.android.utils.LocationHelper
import com.zaltavia.android.views.ApplyPrePermissionPopupView
import com.lxj.xpopup.XPopup
import com.zaltavia.android.utils.PreferenceHelper

object PermissionManager {

    /**
     * Starts as the two location permissions, and hasAllPermissions replaces it with four entries
     * on Android 12 and above. PermissionRequestAction requests whatever the array holds when it
     * runs, and checkAndRequest calls hasAllPermissions before the popup is shown.
     */
    var permissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    /**
     * Reads the same preference key that markAutoShown sets, and defaults to false.
     */
    fun hasAutoShown(): Boolean = PreferenceHelper.requireInstance().getBoolean("has_auto_showed_permission", false)

    /**
     * g1 and g2 are true when a permission is missing, so the result is true only when both fine
     * and coarse location are granted.
     */
    fun hasLocationPermission(context: Context): Boolean {
        // 定位权限判断
        val g1 = androidx.core.content.ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED
        val g2 = androidx.core.content.ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED


        return !g1 && !g2
    }


    fun hasAllPermissions(context: Context):Boolean {
        val result1 = hasLocationPermission(context)
        // Both start at 0, which equals PackageManager.PERMISSION_GRANTED, so the Bluetooth checks
        // pass below Android 12, where they are never queried.
        var result2 = 0
        var result3 = 0

        if (AppUtils.isAndroid12OrAbove()) {
            // Android12及以上 蓝牙连接和浏览的权限判断
            result2 =
                androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT)
            result3 =
                androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN)

            permissions = arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN
            )
        }

        return result1 && result2 == PackageManager.PERMISSION_GRANTED && result3 == PackageManager.PERMISSION_GRANTED
    }

    fun checkAndRequest(context: Activity, callback: (isGranted: Boolean) -> Unit) {
        if (hasAllPermissions(context)) {
            AppLog.debugWithTag( "PermissionManager", "已授权所有权限" )
            callback(true)
            return
        }

        XPopup.Builder(context)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(ApplyPrePermissionPopupView(context, DenyCallback(callback), PermissionRequestAction(context, callback)))
            .show()
    }

    fun markAutoShown() {
        PreferenceHelper.requireInstance().putBoolean("has_auto_showed_permission", true)
    }

    class PermissionResultCallback(private val callback: (isGranted: Boolean) -> Unit, val activity: Activity) :
        OnPermissionCallback {

        /**
         * When never is true, XXPermissions' permission activity is opened so the user can grant
         * the permission by hand; the callback reports false either way.
         */
        override fun onDenied(permissions: MutableList<String>, never: Boolean) {
            AppLog.warnWithTag("PermissionManager", "onDenied: $permissions  never $never")
            if (never) {
                XXPermissions.startPermissionActivity(activity, permissions)
            }
            callback(false)
        }

        /**
         * Location is requested on any grant, even a partial one, but the callback only receives
         * true when all requested permissions were granted.
         */
        override fun onGranted(permissions: MutableList<String>, all: Boolean) {
            AppLog.debugWithTag("PermissionManager", "onGranted: $permissions")
            LocationHelper.requestLocation()
            if (!all) return
            callback(true)
        }
    }

    class PermissionRequestAction(private val context: Activity, private val callback: (isGranted: Boolean) -> Unit ):
        () -> Unit {
        override fun invoke() {
            XXPermissions.with(context)
                .permission(permissions)
                .request(PermissionResultCallback(callback, context))
        }

    }

    class DenyCallback(private val callback: (isGranted: Boolean) -> Unit) : () -> Unit {
        override fun invoke() {
            callback(false)
        }
    }

}
