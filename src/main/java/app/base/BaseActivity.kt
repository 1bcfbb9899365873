/*
 * Base screen class that fixes the order of setup hooks in onCreate and offers shared UI helpers:
 * a custom centred toast, tip dialogs, an error panel and a top banner shown in its own window.
 * The banner path runs showTopMessage, then a 2.5 s main-looper delay, then removeTopMessageView
 * and the caller's DismissCallback. topWindowManager and topMessageView are the shared state that
 * marks a banner as attached. Keep-screen-on follows a LiveData from MyBluetoothManager for the
 * activity's lifetime, and getResources forces default configuration values on every lookup.
 */
package app.base

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.PixelFormat
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.gyf.immersionbar.ImmersionBar
import com.zaltavia.android.R
import com.zaltavia.android.bluetooth.MyBluetoothManager
import com.zaltavia.android.callback.DismissCallback
import com.zaltavia.android.callback.ViewProvider
import com.zaltavia.android.utils.AppLog
import com.zaltavia.android.utils.UiUtils
import com.zaltavia.android.views.DialogBuilder
import kotlin.jvm.internal.Ref

/**
 * @explain 你的Activity需要继承的父类 必须
 */
abstract class BaseActivity : FragmentActivity(), ViewProvider {
   /**
    * showTopMessage sets this field and topMessageView together, and removeTopMessageView clears
    * them together; a banner counts as attached only while both are non-null.
    */
   var topWindowManager: WindowManager? = null
    var topMessageView: View? = null
    /**
     * Runs each banner's auto-dismiss on the main thread; every posted dismissal fires after 2500
     * ms even if a newer banner replaced its view, and the identity check in showTopMessage
     * decides what it does then.
     */
    private val topMessageHandler = Handler(Looper.getMainLooper())

    /**
     * Toggles FLAG_KEEP_SCREEN_ON on this activity's window only, so the screen stays on just
     * while this window is shown; the checking LiveData observed in onCreate drives it.
     */
    private fun applyKeepScreenOn(keepOn: Boolean) {
        if (keepOn) {
            AppLog.debugWithTag("BaseActivity","监测中，开启屏幕常亮")
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            AppLog.warnWithTag("BaseActivity","监测完毕，关闭屏幕常亮")
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * 需重写的方法
     */
    abstract fun getLayoutId(): Int

    /**
     * 必须重写的方法
     * 初始化View
     */
    abstract fun initView()

    /**
     * 初始化数据
     */
    abstract fun initData()

    /**
     * 绑定数据
     */
    abstract fun bindEvents()


    /**
     * 是否需要沉浸式
     * true
     */
     open fun isImmersionEnabled() = true

    /**
     * 预加载
     */
    open fun onPreCreate() {}

    open fun onBeforeSetup() {}

    /**
     * onCreate calls this after setContentView, and only when isImmersionEnabled() returns true;
     * an override replaces these white bars with dark icons entirely.
     */
    open fun setupStatusBar() {
        ImmersionBar.with(this)
            .statusBarColor(R.color.white)
            .fitsSystemWindows(true)
            .statusBarDarkFont(true)
            .navigationBarColor(R.color.white)
            .navigationBarDarkIcon(true)
            .init()
    }


    fun showSuccessTip(msg: String) {
        DialogBuilder.Builder(this)
            .setIcon(R.drawable.tips_finish_ic)
            .setMessage(msg)
            .show()
    }


    /**
     * Hides each given view, then shows the panel from getView() and fills its error text and back
     * button; since this class's getView returns null, only the hiding has any effect unless a
     * subclass overrides getView.
     */
    open fun showError(message: String, views: List<View>? = null) {
        views?.forEach { it.visibility = View.GONE }
        getView()?.visibility = View.VISIBLE

        getView()?.findViewById<TextView>(R.id.tv_error_content)?.text = message

        getView()?.findViewById<TextView>(R.id.tv_back)?.run {
            // A fresh LongRef starts at 0, so the first tap always passes the 500 ms check and
            // finishes the activity; a tap 300 ms later sees a gap of 300, not over 500, and is
            // only logged.
            setOnClickListener(DebounceClickListener(lastClickTime = Ref.LongRef(), intervalMillis = 500L, targetView = this, activity = this@BaseActivity))
        }
    }

    open fun showToast(str: String) {
        // Inflated with a null parent, so the root's layout params from XML are dropped.
        val layout = layoutInflater.inflate(R.layout.layout_toast, null)
        layout.findViewById<TextView>(R.id.tv_msg).text = str

        Toast(this).apply {
            duration = Toast.LENGTH_LONG
            view = layout
            setGravity(Gravity.CENTER, 0, 0)
        }.show()
    }

    /**
     * Accepts a click only when more than intervalMillis have passed since the last accepted one,
     * keeping that time in the supplied LongRef; an accepted click finishes the given activity.
     */
    private class DebounceClickListener(
        private val lastClickTime: Ref.LongRef,
        private val intervalMillis: Long,
        private val targetView: View,
        private val activity: BaseActivity
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            val now = System.currentTimeMillis()
            // Strictly greater: a click exactly intervalMillis after the last accepted one is
            // still ignored.
            if (now - lastClickTime.element > intervalMillis) {
                lastClickTime.element = now
                activity.finish()
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }
    }
    fun removeTopMessageView() {
        val wm = topWindowManager
        val view = topMessageView
        // Does nothing if either field is null, so repeated calls from showTopMessage, the delayed
        // dismissal and onDestroy are harmless.
        if (wm != null&&view!=null) {
            try {
                // Any exception is printed and the fields are still cleared, so a failed removal
                // is not retried.
                wm.removeViewImmediate(view)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            topWindowManager = null
            topMessageView = null
        }
    }

    /**
     * On API 33+ checks the POST_NOTIFICATIONS runtime permission; below that, where the
     * permission does not exist, asks UiUtils instead.
     */
    fun hasNotificationPermission(): Boolean {
        return if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            androidx.core.content.ContextCompat
                .checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) ==
                    android.content.pm.PackageManager.PERMISSION_GRANTED
        } else {
            UiUtils.isNotificationEnabled(this)
        }
    }


    fun showTopMessage(contentView: View, listener: DismissCallback) {

        // Removes any banner still attached first, so at most one banner view is in the window at
        // a time.
        removeTopMessageView()
        topWindowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        topMessageView = contentView

        val layoutParams = WindowManager.LayoutParams().apply {
            // Not focusable and not touch-modal: touches outside the banner reach the activity
            // beneath, and the banner takes no key input.
            flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL //不获取焦点
            format = PixelFormat.TRANSLUCENT //窗口背景透明
            gravity = Gravity.TOP
            y = 0
            // Fixed 108 dp tall at the top edge; the width stays MATCH_PARENT from the
            // LayoutParams constructor.
            height = UiUtils.dp2px(108.0f).toInt()
            windowAnimations = R.style.popwindowAnimStyle
        }
        topWindowManager?.addView(contentView, layoutParams)

        // 延迟2.5秒关闭
        topMessageHandler.postDelayed({
            // Posts to the main looper. The banner is removed before
            // the listener runs, so the listener sees the fields already cleared.
            if (topMessageView === contentView) dismissTopMessageAndNotify(listener) else listener.onDismiss()
        }, 2500)
    }

    /**
     * 移除操作
     */
    private fun dismissTopMessageAndNotify(listener: DismissCallback) {
        // Removal happens before onDismiss, so a listener that at once calls showTopMessage again
        // finds no banner to remove.
        removeTopMessageView()
        listener.onDismiss()
    }


    /**
     * 开始加载页面
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so no content view or restored state exists yet.
        onPreCreate()
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        if (isImmersionEnabled()){
            setupStatusBar()
        }
        // Observed with this activity as lifecycle owner, so updates arrive only while it is
        // started and stop on destroy.
        MyBluetoothManager.getInstance().checkingLiveData.observe(this) { isChecking ->
            applyKeepScreenOn(isChecking)
        }
        // bindEvents runs before initView and initData here, so it must not rely on anything they
        // set up; BaseFragment uses a different order.
        bindEvents()
        initView()
        initData()
    }




    /**
     * 系统调用的方法，请勿重复调用
     */
    override fun getResources(): Resources {
        // Each call overwrites the configuration with setToDefaults values, e.g. fontScale 1.0, so
        // the system font-size setting does not enlarge text.
        val resources = super.getResources()
        val configuration = Configuration()
        configuration.setToDefaults()
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return resources
    }


    /**
     * Returning null makes showError's panel steps no-ops; screens with an error panel override
     * this.
     */
    override fun getView(): View? {
        return null
    }

    override fun onDestroy() {
        // Detaches the banner before the window goes away; already-posted dismissals still run
        // later and call their listeners.
        removeTopMessageView()
        super.onDestroy()
    }
}
