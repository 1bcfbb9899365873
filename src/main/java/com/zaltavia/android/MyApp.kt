/*
 * Sets up process-wide state once, in onCreate. It stores the Application in appContext, registers
 * the resumed-Activity tracker, then runs the ARouter, Logger, AppUtils2, FileCache and
 * MyBluetoothManager setup in that order. The tracker holds the last resumed Activity through a
 * weak reference and drops it when that Activity is destroyed, so getTopActivity gives null rather
 * than a destroyed screen. mainHandler posts work to the main thread.
 */
package com.zaltavia.android

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.alibaba.android.arouter.launcher.ARouter
import com.zaltavia.android.bluetooth.MyBluetoothManager
import com.zaltavia.android.utils.AppSettings
import com.zaltavia.android.utils.AppUtils2
import com.zaltavia.android.utils.FileCache
import com.zaltavia.android.utils.Logger
import java.lang.ref.WeakReference

/**
 * 应用入口：初始化路由、崩溃上报、缓存，并记录当前前台Activity
 */
class MyApp : Application() {

    override fun onCreate() {
        super.onCreate()
        // Assigned first: appContext is lateinit, so any read before this line throws.
        appContext = this
        registerActivityLifecycleCallbacks(TopActivityTracker())
        ARouter.init(this)
        Logger.getInstance().init(this)
        AppUtils2.initCache(this)
        FileCache.getInstance().setDirectory(cacheDir)
        MyBluetoothManager.getInstance().init(this)
    }

    /**
     * 记录最近一次resume的Activity，WarningManager在其上显示顶部提示
     */
    private class TopActivityTracker : ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            topActivity = WeakReference(activity)
        }

        override fun onActivityDestroyed(activity: Activity) {
            // Cleared only when the destroyed Activity is still the recorded one: if B resumed
            // over A and A is destroyed later, B stays on record.
            if (topActivity?.get() === activity) topActivity = null
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }

    companion object {
        @JvmField
        val mainHandler = Handler(Looper.getMainLooper())

        lateinit var appContext: Context

        private var topActivity: WeakReference<Activity>? = null

        @JvmStatic
        fun getTopActivity(): Activity? = topActivity?.get()

        /**
         * 已登录：保存了token
         */
        @JvmStatic
        fun isLoggedIn(): Boolean = AppSettings.getInstance().getToken().isNotEmpty()
    }
}
