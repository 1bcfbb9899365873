/*
 * Collects Android helpers for hiding the keyboard, installing an APK, reading the app version,
 * converting objects to JSON and styling detection text. The only mutable state is the cached
 * version code: getVersionCode fills it on its first successful lookup and returns it unchanged
 * after that. installApk builds its intent through buildInstallIntent and launches it from the
 * given Activity, reporting failures through the optional callback.
 */
package com.zaltavia.android.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.IBinder
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.core.content.FileProvider

import com.zaltavia.android.entity.DetectionEntity

import java.io.File

/**
 * Android 工具类
 *
 */
object AppUtils {

    // 缓存，避免重复调用PackageManager
    private var cachedVersionCode: Long = -1

    // 固定时长（毫秒）
    private const val DELAY_MILLIS = 2200L

    // 获取固定时长
    @JvmStatic
    val delayMillis: Long
        get() = DELAY_MILLIS


    /**
     * 隐藏键盘
     *
     * @param context   所在page
     * @param token   A reference to an instance of a window
     *
     */
    fun hideKeyboard(context: Context, token: IBinder) {
        val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden only while the input method manager reports it is active;
        // HIDE_NOT_ALWAYS hides it unless it was shown with SHOW_FORCED.
        if (inputManager.isActive) {
            inputManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }


    /**
     * 生成安装Intent
     */
     fun buildInstallIntent(context: Context, apkFile: File): Intent {
        return Intent(Intent.ACTION_VIEW).apply {

            // The authority is the package name plus .fileprovider, so it must match the
            // FileProvider declared for the app; the read-permission flag lets the installer open
            // the content URI.
            val apkUri = FileProvider.getUriForFile(
                context,
                context.packageName + ".fileprovider",
                apkFile
            )
            setDataAndType(apkUri, "application/vnd.android.package-archive")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    /**
     * 获取版本号Code
     *
     * @param context   所在page
     */
     fun getVersionCode(context: Context?): Long {
        // -1 marks a value not yet read, so a failed lookup is retried on the next call, while a
        // cached value is returned even when context is null.
        if (cachedVersionCode != -1L) {
            return cachedVersionCode
        }
        if (context == null) return -1

        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 1)
            // longVersionCode exists from API 28; older devices only have the int versionCode,
            // which is widened to Long.
            cachedVersionCode = if (Build.VERSION.SDK_INT >= 28) {
                packageInfo.longVersionCode//高版本API
            } else {
                packageInfo.versionCode.toLong()//低版本API
            }
            cachedVersionCode
        } catch (e: Exception) {
            AppLog.error("Get versionCode Exception : " + e.message)
            -1
        }
    }

    /**
     * 获取版本号Name
     *
     * @param context   所在page
     */
     fun getVersionName(context: Context?): String {
        context ?: return ""
        val pm = context.packageManager

        return try {
            pm.getPackageInfo(context.packageName, 1).versionName
        } catch (e: Exception) {
            AppLog.error("Get versionName Exception : " + e.message)
            ""
        }
    }

    /**
     * 从下载链接中获取文件名
     *
     * @param url  下载链接
     */
     fun getFileNameFromUrl(url: String): String? {
        // Keeps everything after the last slash, so a/b/app.apk gives app.apk; with no slash,
        // lastIndexOf returns -1 and the whole string comes back.
        return url.substring(url.lastIndexOf("/") + 1)
    }

    fun toJson(obj: Any): String {
        val gson = com.google.gson.Gson()
        return gson.toJson(obj)
    }

    /**
     * 安装 APK
     *
     * @param context 当前 Activity，用于 startActivityForResult
     * @param file 已下载好的 APK 文件
     * @param error 安装失败时的错误回调（可选）
     */
    @JvmStatic
    fun installApk(context: Activity, file: File, error: () -> Unit = {}) {
        try {
            // onActivityResult sees request code 0. Any exception from building or launching the
            // intent is logged and then reported through the error callback.
            context.startActivityForResult(buildInstallIntent(context, file), 0)
        } catch (e: Exception) {
            AppLog.errorWithTag("installApk", "安装异常：$e")
            error()
        }
    }

    // 判断系统是否为 Android 12 及以上
    @JvmStatic
    fun isAndroid12OrAbove(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    // 设置检测标题
    fun setDetectionTitle(textView : TextView, detection: DetectionEntity.DetectionInfo) {
        textView.text = detection.title
    }

    // 设置检测颜色
    fun setDetectionColor(textView : TextView, detection: DetectionEntity.DetectionInfo) {
        textView.setTextColor(Color.parseColor(detection.color))
    }

}
