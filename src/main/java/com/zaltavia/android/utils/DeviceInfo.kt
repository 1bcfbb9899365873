/*
 * Reads the phone's manufacturer, model and OS release only after the cached privacy consent is
 * true, and keeps each value once read.
 */
package com.zaltavia.android.utils

import android.os.Build

object DeviceInfo {

    private var manufacturer: String? = null
    private var model: String? = null
    private var release: String? = null

    fun getManufacturer(): String {
        // Before consent the field stays null and an empty string is returned, so a call after
        // consent still reads Build and caches the result.
        if (AppSettings.getInstance().isPrivacyAgreedCached() && manufacturer == null) {
            manufacturer = Build.MANUFACTURER
        }
        return manufacturer.orEmpty()
    }

    fun getModel(): String {
        if (AppSettings.getInstance().isPrivacyAgreedCached() && model == null) {
            model = Build.MODEL
        }
        return model.orEmpty()
    }

    fun getRelease(): String {
        if (AppSettings.getInstance().isPrivacyAgreedCached() && release == null) {
            // 获取系统版本号
            release = Build.VERSION.RELEASE
        }
        return release.orEmpty()
    }
}
