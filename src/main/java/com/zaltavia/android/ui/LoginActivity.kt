/*
 * Runs a login screen that signs in with a phone number and an SMS code. At start it loads privacy
 * text for the agreement popup. The get-code button requests an SMS code, and a successful reply
 * starts a 60-second countdown that blocks resending. Text watchers and the agreement toggle
 * switch the login button between its enabled and disabled backgrounds, while login() checks
 * agreement, phone and code itself before calling the API. A successful login saves the result,
 * then loads and saves user info before opening MainActivity; the countdown subscription is
 * disposed in onDestroy.
 */
package com.zaltavia.android.ui

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import app.base.BaseActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.zaltavia.android.R
import com.zaltavia.android.callback.ResultCallback
import com.zaltavia.android.entity.LoginEntity
import com.zaltavia.android.entity.PrivacyEntity
import com.zaltavia.android.entity.SmsCodeEntity
import com.zaltavia.android.entity.UserInfoEntity
import com.zaltavia.android.network.ApiClient
import com.zaltavia.android.network.showActivityError
import com.zaltavia.android.utils.AppLog
import com.zaltavia.android.utils.AppSettings
import com.zaltavia.android.views.AgreementPopup
import com.lxj.xpopup.XPopup
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : BaseActivity() {

    // Holds the countdown subscription so onDestroy can stop it; each new countdown replaces it.
    private var disposable: Disposable? = null
    // Changed only by the agreement toggle; login() refuses to run while it is false, and the code
    // watcher needs it before showing the enabled login look.
    private var agreed = false
    private var codeSent = false
    private var phoneValid = false
    // False while a countdown runs; both the get-code click and startCountdown return early then.
    private var canResend = true
    // Length of the resend lock in seconds; the interval emits countdownSeconds + 1 ticks so the
    // label can reach zero.
    private val countdownSeconds = 60L
    private val TAG = "LoginTag"
    // Filled only when fetchPrivacyPolicy succeeds; the popup reads these at click time, so an
    // early click or a failed fetch shows the initial values.
    private var privacyTitle = ""
    private var privacyContent = ""

    override fun onBeforeSetup() {}

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun initView() {
        fetchPrivacyPolicy()
        // 500ms 内的重复点击将被忽略
        var lastClickTime: Long = 0
        // The lambda captures lastClickTime, so each listener keeps its own debounce clock; clicks
        // at 1000 ms and 1400 ms differ by 400, which is ≤ 500, so the second is dropped, while
        // one at 1600 ms passes and resets the clock.
        tv_get_code.setOnClickListener {
            var now = System.currentTimeMillis()
            if (now - lastClickTime <= 500L) {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
                return@setOnClickListener

            }
            lastClickTime = now
            // The debounce time is updated even when the running countdown blocks the click.
            if (!canResend) return@setOnClickListener

            sendSmsCode()
        }
    }

    private fun sendSmsCode() {
        val phone = et_phone.text.toString().trim()
        // Only trimmed input shorter than 11 characters is rejected; longer or non-digit text
        // still goes to the server.
        if (phone.isEmpty() || et_phone.text.toString().trim().length < 11) {
            showToast("请输入正确的手机号")
            return
        }

        // With no ApiClient instance the ?. call does nothing: no request, no message and no
        // countdown.
        ApiClient.getInstanceOrNull()?.getLoginSmsCode(
            et_phone.text.toString().trim(), "2",
            object : ResultCallback<SmsCodeEntity?> {
                override fun onSuccess(result: SmsCodeEntity?) {
                    // The countdown starts only for a non-null result, and the server message is
                    // shown only when data is also present.
                    result?.let {
                        it.data?.let { callback ->
                            showToast(callback.msg)
                        }
                        codeSent = true
                        startCountdown()
                    }
                }

                override fun onError(code: Int, msg: String?) {
                    showActivityError(this@LoginActivity, code, msg)
                }
            })
    }

    private fun fetchPrivacyPolicy() {
        ApiClient.getInstanceOrNull()?.getPrivacy(object : ResultCallback<PrivacyEntity?> {
            override fun onSuccess(result: PrivacyEntity?) {
                result?.data?.let {
                    privacyTitle = it.title
                    privacyContent = it.mes
                }
            }

            // Errors are ignored, leaving the privacy fields unchanged.
            override fun onError(code: Int, msg: String?) {
            }
        })
    }

    // The screen changes only after the user info is saved. On error a message is shown; on a
    // null result the user stays here with no message.
    private fun fetchUserInfo(uid: String) {
        ApiClient.getInstanceOrNull()?.getUserInfo(uid, object : ResultCallback<UserInfoEntity?> {
            override fun onSuccess(result: UserInfoEntity?) {
                result?.let {
                    // User info is saved before MainActivity starts and this screen finishes.
                    AppSettings.getInstance().saveUserInfoEntity(it)
                    startActivity(Intent(this@LoginActivity, MainActivity::class.java))
                    finish()
                }
            }

            override fun onError(code: Int, msg: String?) {
                showActivityError(this@LoginActivity, code, msg)
            }
        })
    }

    override fun initData() {
        var lastClickTimePolicy: Long = 0
        tv_privacy_agreement.setOnClickListener {
            var now = System.currentTimeMillis()
            if (now - lastClickTimePolicy <= 500L) {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
                return@setOnClickListener

            }
            lastClickTimePolicy = now
            XPopup.Builder(this).asCustom(AgreementPopup(this, privacyTitle, privacyContent)).show()

        }
        var lastClickTimeIntro: Long = 0
        tv_use_intro.setOnClickListener {
            var now = System.currentTimeMillis()
            if (now - lastClickTimeIntro <= 500L) {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
                return@setOnClickListener

            }
            lastClickTimeIntro = now

            ARouter.getInstance().build("/app/use_intro").navigation()

        }
        var lastClickTime: Long = 0
        iv_selector.setOnClickListener {
            var now = System.currentTimeMillis()
            if (now - lastClickTime <= 500L) {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
                return@setOnClickListener

            }
            lastClickTime = now
            // Turning agreement on sets the flag first, then shows the enabled look only if the
            // trimmed code has at least 4 characters and the phone at least 11; the early returns
            // leave the button's look as it was. Turning agreement off always shows the disabled
            // look.
            if (!agreed) {
                iv_selector.setImageResource(R.drawable.icon_agreement_selected)
                agreed = true
                val sms = et_code.text.toString()
                if (sms.trim().length < 4) return@setOnClickListener
                val phone = et_phone.text.toString()
                if (phone.trim().length < 11) return@setOnClickListener
                tv_login.setBackgroundResource(R.drawable.bg_login)
            } else {
                iv_selector.setImageResource(R.drawable.bg_frame_agreement_unselect)
                agreed = false
                tv_login.setBackgroundResource(R.drawable.bg_login_unable)
            }

        }
        // 登录按钮
        var lastClickTimeLogin: Long = 0
        // The button's look is not checked here; login() repeats its own validation.
        tv_login.setOnClickListener {
            var now = System.currentTimeMillis()
            if (now - lastClickTimeLogin <= 500L) {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
                return@setOnClickListener

            }
            lastClickTimeLogin = now
            login()

        }

        et_phone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Uses the raw length, unlike sendSmsCode: ten digits plus a trailing space give 11,
            // so the link turns active, but the trimmed length of 10 is then rejected.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val len = s.length
                // Only the link colour follows this flag; the login button look is updated by the
                // code watcher and the toggle, not here.
                phoneValid = len >= 11
                tv_get_code.setTextColor(
                    if (phoneValid) resources.getColor(R.color.general_blue)
                    else resources.getColor(R.color.general_blue_trans)
                )
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        et_code.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // All three conditions must hold for the enabled look, so editing the phone alone
                // does not refresh it until the code text changes.
                if (s.trim().length >= 4 && et_phone.text.toString().trim().length >= 11 && agreed) {
                    tv_login.setBackgroundResource(R.drawable.bg_login)
                } else {
                    tv_login.setBackgroundResource(R.drawable.bg_login_unable)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    override fun isImmersionEnabled(): Boolean {
        return false
    }

    override fun bindEvents() {
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.white).navigationBarDarkIcon(true).init()
    }

    private fun login() {
        if (!agreed) {
            showToast("请阅读并勾选《隐私政策》及《使用须知》")
            return
        }
        val phone = et_phone.text.toString().trim()
        // Only emptiness is checked here, not the 11-character rule used before sending a code.
        if (phone.isEmpty()) {
            showToast("请输入正确的手机号")
            return
        }
        val sms = et_code.text.toString()
        if (sms.trim().length < 4) {
            showToast("请输入正确的验证码")
            return
        }
        // The code is trimmed again before sending, so spaces around it never reach the server.
        ApiClient.getInstanceOrNull()?.login(phone, et_code.text.toString().trim(),
            object : ResultCallback<LoginEntity?> {
                override fun onSuccess(result: LoginEntity?) {
                    result?.let {
                        // The login is stored only if AppSettings has an instance, but the user
                        // info fetch with the returned uid happens either way.
                        AppSettings.getInstanceOrNull()?.saveLogin(it)
                        fetchUserInfo(it.data.uid)
                    }
                }

                override fun onError(code: Int, msg: String?) {
                    showActivityError(this@LoginActivity, code, msg)
                }
            })
    }

    private fun startCountdown() {
        // Guard against a second overlapping countdown.
        if (!canResend) return
        tv_get_code.setTextColor(resources.getColor(R.color.general_blue_trans))
        canResend = false
        tv_get_code.setText("重新发送(" + countdownSeconds + "S)")
        // interval(0, 1) emits 0 at once and then one value each second; take(61) keeps values 0
        // to 60, so the label runs from 60 down to 0 over 60 seconds.
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(countdownSeconds + 1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                override fun onNext(value: Any) {
                    // interval emits Long values, so this cast matches what the stream delivers.
                    val count = value as Long
                    tv_get_code.setText("重新发送(" + (countdownSeconds - count) + "S)")
                    // At tick 60 the remaining time is 0, so the label and colour are reset and
                    // resending is allowed again. onComplete here calls the empty override; the
                    // stream itself ends because of take.
                    if (countdownSeconds - count == 0L) {
                        tv_get_code.setText("获取验证码")
                        tv_get_code.setTextColor(resources.getColor(R.color.general_blue))
                        canResend = true
                        onComplete()
                    }
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the ticks so that no callback touches views after the activity is destroyed.
        disposable?.dispose()
    }
}
