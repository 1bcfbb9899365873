/*
 * Shows a splash screen while it fetches remote configuration, stores that configuration in
 * AppSettings and other singletons, then routes to the main or login screen. fetchConfig starts
 * everything: on success it schedules a countdown of show_time seconds and, when a token exists,
 * fetches user info at the same time. Routing waits for both the countdown (dataLoaded) and the
 * user request (userLoaded), and whichever finishes last calls routeTo. showTime dropping to 0
 * marks that the countdown has fired. routeTo then shows the guide pages, the privacy dialog or
 * launchActivity, and the skip button calls routeTo again with guide pages switched off.
 */
package com.zaltavia.android.ui

import com.zaltavia.android.adapter.ClickTimeRefFactory
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.base.BaseActivity
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.zaltavia.android.R
import com.zaltavia.android.adapter.ContactFragmentAdapter
import com.zaltavia.android.bluetooth.DataParser
import com.zaltavia.android.bluetooth.MyBluetoothManager
import com.zaltavia.android.bluetooth.lepu.bloodpressure.BpMeasureManager
import com.zaltavia.android.callback.LiveDataHolder
import com.zaltavia.android.callback.ResultCallback
import com.zaltavia.android.entity.ConfigEntity
import com.zaltavia.android.entity.UserInfoEntity
import com.zaltavia.android.network.ApiClient
import com.zaltavia.android.network.showActivityError
import com.zaltavia.android.ui.fragment.GuideFragment
import com.zaltavia.android.utils.AppLog
import com.zaltavia.android.utils.AppSettings
import com.zaltavia.android.views.PrivacyAgreementPopupView
import com.lxj.xpopup.XPopup
import kotlin.jvm.internal.Ref

/**
 * 启动页
 * 请求配置接口 → 倒计时结束后根据首次启动、引导页和登录状态跳转
 */
class SplashActivity : BaseActivity() {

    /**
     * Null until the config request succeeds; routeTo, onSplashTimeout and the skip listener all
     * read it.
     */
    var configData: ConfigEntity.ConfigData? = null
    /**
     * Set to true only when the countdown fires; until then routeTo just stores pendingType and
     * returns.
     */
    var dataLoaded = false
    /**
     * True once user info has arrived or failed, or when no token exists and no request is made.
     */
    private var userLoaded = false
    /**
     * Countdown length in seconds, replaced by the config's show_time and reset to 0 when the
     * countdown fires, which lets fetchUserInfo tell that it finished last.
     */
    var showTime = 2L
    var showAd = true
    /**
     * Route type recorded by routeTo when it is called before the countdown ends; -1 means none
     * recorded.
     */
    var pendingType = -1

    /**
     * 未同意隐私协议时显示隐私协议弹窗
     * @param type 启动的页面类型
     */
    private fun showPrivacyDialog(type: Int) {
        // The dialog can't be closed by back or an outside tap, so the user must pick one of its
        // two callbacks; the first does nothing, the second saves agreement and launches with the
        // same type.
        XPopup.Builder(this)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(PrivacyAgreementPopupView(this,
                { },
                {
                    AppSettings.getInstance().savePrivacyAgreed()
                    launchActivity(type)
                }))
            .show()
    }

    /**
     * 请求用户信息
     * @param uid 用户ID
     */
    private fun fetchUserInfo(uid: String) {
        // Without an ApiClient, userLoaded stays false, so onSplashTimeout returns early and no
        // routing happens.
        val client = ApiClient.getInstanceOrNull() ?: return
        client.getUserInfo(uid, object : ResultCallback<UserInfoEntity?> {
            override fun onSuccess(result: UserInfoEntity?) {
                if (result != null) AppSettings.getInstance().saveUserInfoEntity(result)
                userLoaded = true
                // A showTime of 0 means the countdown already fired, so this callback finished
                // last and must route itself; otherwise onSplashTimeout routes later.
                if (showTime == 0L) {
                    if (AppSettings.getInstanceOrNull()?.getToken()!!.isNotEmpty()) {
                        routeTo(0)
                    } else {
                        routeTo(1)
                    }
                }
            }

            override fun onError(code: Int, msg: String?) {
                showActivityError(this@SplashActivity, code, msg)
                userLoaded = true
                // An error still unblocks routing, and if the countdown has already fired, its
                // routing runs now.
                if (dataLoaded) onSplashTimeout()
            }
        })
    }

    /**
     * 处理跳转逻辑：倒计时未结束时暂存类型，否则显示引导页、隐私协议弹窗或直接跳转
     * @param type 启动的页面类型
     */
    private fun routeTo(type: Int) {
        // Before the countdown ends, for example after an early skip tap, the type is only
        // remembered.
        if (!dataLoaded) {
            pendingType = type
            return
        }
        // Guide pages come before launching; the skip listener sets is_show_guide_page to 0 so the
        // next call gets past this check. If the flag is 1 but guide_page is null, nothing is
        // shown and the call returns.
        if (configData?.is_show_guide_page == 1) {
            configData?.guide_page?.let { showGuidePages(it) }
            return
        }
        if (!AppSettings.getInstance().isPrivacyAgreedCached()) {
            showPrivacyDialog(type)
        } else {
            launchActivity(type)
        }
    }

    /**
     * 显示引导页
     */
    private fun showGuidePages(pages: ArrayList<String>) {
        findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vp_container).visibility = View.VISIBLE
        val fragments = arrayListOf<Fragment>()
        // Builds one GuideFragment per URL, each told to stretch its image with fitXY; an empty
        // list builds no pages.
        for (i in 0..pages.size - 1) {
            val fragment = GuideFragment()
            val bundle = Bundle()
            bundle.putString("imgUrl", pages[i])
            bundle.putString("imgScaleType", "fitXY")
            fragment.setArguments(bundle)
            fragments.add(fragment)
        }
        findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vp_container).adapter = ContactFragmentAdapter(this, fragments)
        // ViewPager2 rejects a limit of 0, so the floor of 1 keeps an empty list from throwing;
        // otherwise all pages stay loaded.
        findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vp_container).offscreenPageLimit = pages.size.coerceAtLeast(1)
        findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vp_container).currentItem = 0
        findViewById<TextView>(R.id.tv_jump_main).visibility = View.VISIBLE

        val tvJumpMain = findViewById<TextView>(R.id.tv_jump_main)
        // The shared time reference lets SplashJumpClickListener ignore repeat taps within 500 ms.
        val clickRef = ClickTimeRefFactory.createLongRef(tvJumpMain, "tv_jump_main")
        tvJumpMain.setOnClickListener(SplashJumpClickListener(clickRef, 500L, tvJumpMain, this))
    }

    /**
     * 跳转页面：0 主页，1 登录页
     */
    private fun launchActivity(type: Int) {
        val intent: Intent
        // Any type other than 0 or 1 returns without starting anything or finishing the splash.
        when (type) {
            0 -> {
                intent = Intent(this, MainActivity::class.java)
            }
            1 -> {
                intent = Intent(this, LoginActivity::class.java)
            }
            else -> {
                return
            }
        }
        startActivity(intent)
        // Finishing removes the splash from the back stack, so back from the next screen doesn't
        // return here.
        finish()
    }

    /**
     * 请求配置接口
     */
    private fun fetchConfig() {
        val client = ApiClient.getInstanceOrNull() ?: return
        // onError schedules no countdown, so after a failed request the splash stays on screen
        // until fetchConfig runs again, as it does in onRequestPermissionsResult.
        client.getConfig("", object : ResultCallback<ConfigEntity?> {
            override fun onSuccess(result: ConfigEntity?) {
                // A null result or null data returns before the countdown is scheduled, so routing
                // never starts.
                val data = result?.data ?: return
                configData = data

                // 弹窗更新
                data.upgrade?.let { upgrade ->
                    if (upgrade.status == "1") {
                        // Only status "1" is posted; postValue delivers the value to observers on
                        // the main thread.
                        LiveDataHolder.upgradeLiveData.postValue(upgrade)
                    }
                }

                BpMeasureManager.intervalSeconds = data.blood_pressure_auto
                // 启动页图片
                if (data.show_image.isNotEmpty()) {
                    Glide.with(this@SplashActivity)
                        .load(data.show_image)
                        .centerCrop()
                        .into(findViewById<ImageView>(R.id.iv_splash))
                }
                // 启动页显示时间（单位：秒）
                showTime = data.show_time.toLong()
                // 联系人类型
                data.contact_type?.let { AppSettings.getInstance().saveRelationships(it) }
                data.waveform_list?.let { AppSettings.getInstance().saveWaveform(it) }
                // 获取测量配置
                AppSettings.getInstance().saveCheckConfig(
                    data.max_check_time.toInt(),
                    data.max_check_time_long.toInt(),
                    data.check_toast,
                    data.is_warning_record,
                    data.report_waiting_time_short,
                    data.report_waiting_time_long,
                    data.temperature_compensation,
                    data.max_batteryPercentage,
                    data.min_batteryPercentage,
                    data.check_type_button_mes
                )
                AppSettings.getInstance().applyConfig(data)
                DataParser.maxVoltage = data.total_batteryPercentage
                // 未完成的检测
                data.is_unfinished?.takeIf { it != "0" }?.let { unfinished ->
                    MyBluetoothManager.getInstance().setPendingUploadId(unfinished)
                    // Reached only when is_unfinished is non-null and not "0"; a missing check
                    // type is stored as an empty string.
                    MyBluetoothManager.getInstance().setMeasureData(data.is_unfinished_check_type ?: "")
                }
                // 显示栏目
                AppSettings.getInstance().setTabInfos(data.tabInfo)
                // The whole config is also kept as JSON, next to the individual settings saved
                // above.
                AppSettings.getInstance().saveDataInfoJson(Gson().toJson(data))
                //获取指环照片
                AppSettings.getInstance().saveRingImg(data.ring_img)
                AppSettings.getInstance().setEcgWaveform(data.ecg_waveform)
                AppSettings.getInstance().setSignalMultiple(data.signal_multiple)
                AppSettings.getInstance().setBreatheCompensation(data.breathe_compensation)
                //远程控制
                AppSettings.getInstance().setRemoteControl(data.is_remote_control)
                AppSettings.getInstance().setBreatheWaveformStart(data.breathe_waveform_start)
                AppSettings.getInstance().setBreatheWaveformEnd(data.breathe_waveform_end)
                // 上传数据间隔（秒）
                val interval = data.upload_data_time
                interval?.let {
                    // upload_data_time is optional; when it is null, setCheckInterval is not
                    // called.
                    AppSettings.getInstance().setCheckInterval(it.toInt())
                    AppLog.debug("上传数据间隔： ${it.toInt()} S")
                }
                // The countdown starts before the user request so both run at once; for example,
                // show_time 3 fires onSplashTimeout after 3000 ms.
                scheduleSplash()
                // 若登录中则调用用户信息接口
                if (AppSettings.getInstanceOrNull()?.getToken()!!.isNotEmpty()) {
                    fetchUserInfo(AppSettings.getInstance().getUid())
                } else {
                    // With no token there is no user request, so routing depends only on the
                    // countdown.
                    userLoaded = true
                }
            }

            override fun onError(code: Int, msg: String?) {
                AppLog.error("获取配置接口失败 code: $code msg: $msg")
                showActivityError(this@SplashActivity, code, msg)
            }
        })
    }

    /**
     * 开始倒计时，结束后执行 onSplashTimeout
     */
    private fun scheduleSplash() {
        // The delay is showTime seconds converted to milliseconds; the no-argument Handler posts
        // to the calling thread's looper.
        Handler().postDelayed({ onSplashTimeout() }, showTime * 1000)
    }

    /**
     * 倒计时结束
     */
    private fun onSplashTimeout() {
        // Zero tells a later successful fetchUserInfo that the countdown is over.
        showTime = 0
        dataLoaded = true
        // If user info is still loading, its callback routes later.
        if (!userLoaded) return
        // A first launch goes to WelcomeActivity with the guide pages and skips routeTo and the
        // privacy check. Without guide_page it routes like any other launch.
        if (AppSettings.getInstance().isFirstLaunch() && configData?.guide_page != null) {
            val pages = configData?.guide_page
            if (pages != null) {
                val intent = Intent(this, WelcomeActivity::class.java)
                intent.putStringArrayListExtra("pages", pages)
                startActivity(intent)
                finish()
            }
        } else {
            // 已登录则进入主页，否则进入登录页
            if (AppSettings.getInstanceOrNull()?.getToken()!!.isNotEmpty()) {
                routeTo(0)
            } else {
                routeTo(1)
            }
        }
    }

    /**
     * 跳过按钮的循环缩放动画
     */
    private fun startJumpAnimation() {
        // Pulses the skip button: X scales 1→1.25→1 and Y scales 1→1.2→1 every 800 ms, repeating
        // without end.
        val scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.25f, 1.0f)
        val scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.2f, 1.0f)
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            findViewById<TextView>(R.id.tv_jump_main),
            scaleXHolder,
            scaleYHolder
        )
        animator.duration = 800L
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.start()
    }

    /**
     * Debounced skip handler that accepts a tap only if more than delay ms have passed since the
     * time held in ref. For example, with the last accepted tap at 1000 and a delay of 500, a tap
     * at 1400 is ignored and a tap at 1600 is accepted.
     */
    class SplashJumpClickListener(
        private val ref: Ref.LongRef,
        private val delay: Long,
        private val view: View,
        private val activity: SplashActivity
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            if (now - ref.element > delay) {
                ref.element = now
                // Clearing the flag stops routeTo from showing the guide pages again, so it goes
                // on to the privacy check or the launch.
                activity.configData?.is_show_guide_page = 0
                if (AppSettings.getInstanceOrNull()?.getToken()!!.isNotEmpty()) {
                    activity.routeTo(0)
                } else {
                    activity.routeTo(1)
                }
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_splash
    override fun onBeforeSetup() {}
    override fun initView() {
        val value = Integer.parseInt("-1")
        AppLog.debug("-1解析：$value")
        // The privacy agreement is loaded before fetchConfig, ahead of the isPrivacyAgreedCached
        // check in routeTo.
        AppSettings.getInstance().loadPrivacyAgreement()
        fetchConfig()
        MyBluetoothManager.getInstance().enableFilterScan()
    }

    override fun initData() {}
    override fun bindEvents() {
        ImmersionBar.with(this).statusBarDarkFont(false).transparentStatusBar().init()
    }

    override fun isImmersionEnabled(): Boolean = false

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 100 retries the config request whatever the grant result.
        if (requestCode == 100) {
            if (grantResults.isNotEmpty()) grantResults[0]
            fetchConfig()
        }
    }
}
