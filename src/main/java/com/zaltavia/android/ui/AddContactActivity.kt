/*
 * Runs one screen that either adds a contact after SMS code verification or, when a contact is
 * passed in, edits or deletes that contact. initView picks the mode from whether the contact field
 * was injected, and in edit mode it switches smsType from "3" to "4"; the submit button in
 * initData branches on smsType. Each button keeps its own last-click timestamp, so presses within
 * 500 ms of the last accepted press are dropped. Requesting a code disables its button and, on a
 * non-null reply, starts a 60-second countdown held in countdownDisposable, which onDestroy
 * disposes. A successful add or edit sets RESULT_OK and finishes when the success dialog is
 * dismissed; a successful delete does so after a delay.
 */
package com.zaltavia.android.ui

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaltavia.android.R
import com.zaltavia.android.callback.ResultCallback
import com.zaltavia.android.entity.AddContactEntity
import com.zaltavia.android.entity.ContactListEntity
import com.zaltavia.android.entity.SmsCodeEntity
import com.zaltavia.android.network.ApiClient
import com.zaltavia.android.network.showActivityError
import com.zaltavia.android.utils.AppLog
import com.zaltavia.android.utils.AppSettings
import com.zaltavia.android.utils.AppUtils
import com.zaltavia.android.views.DialogBuilder
import com.zaltavia.android.views.GeneralCenterPopup
import com.lxj.xpopup.XPopup
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

@Route(path = "/app/addcontact")
class AddContactActivity  : BaseActivity(){
    /**
     * Set by initView from whether a contact was injected.
     */
    private var isEditing = false
    // 倒计时任务
    private var countdownDisposable: Disposable? = null

    // 字段命名为 contact，由 ARouter 按名称 contact 注入
    @Autowired(name="contact")
    lateinit var contact:ContactListEntity.ContactInfo

    // 通知状态
    private var notifyStatus = "0"

    // 是否可以重新发送验证码（倒计时结束）
    private var codeSendable = true
    /**
     * Length of the resend countdown; startCountdown takes countdownSeconds + 1 ticks so the label
     * runs from 60 down to 0.
     */
    private val countdownSeconds = 60L

    /**
     * Sent as the type argument of getSmsCode and read by the submit button: "3" routes to
     * submitAddContact and any other value to submitEditContact. initView sets "4" in edit mode.
     */
    private var smsType:String = "3"
    /**
     * Id passed to editContact; it stays empty in add mode. deleteContact reads contact.id
     * directly instead.
     */
    private var contactId = ""

    override fun onBeforeSetup() {}

    override fun getLayoutId(): Int = R.layout.activity_add_contact

    override fun initView() {
        // Must run before the isInitialized check below, because injection is what assigns contact
        // from the intent extra; without it the screen would always open in add mode.
        ARouter.getInstance().inject(this)
        // 检查是否需要编辑联系人
        val contact = if (this::contact.isInitialized) this.contact else null
        if(contact != null){
            smsType = "4"
            contactId = contact.id

            findViewById<TextView>(R.id.tv_phone).text = contact.mobile
            findViewById<TextView>(R.id.tv_title).text = resources.getString(R.string.str_change_contact)
            findViewById<EditText>(R.id.et_contact_name).setText(contact.username)
            // Edit mode shows the stored number as read-only text and hides the phone input and
            // the SMS block, so an existing contact's number cannot be changed here.
            findViewById<TextView>(R.id.tv_phone).visibility = View.VISIBLE
            findViewById<EditText>(R.id.et_phone).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cl_sms).visibility = View.GONE
            isEditing = true
            findViewById<TextView>(R.id.tv_delete).visibility = View.VISIBLE
        }else{
            isEditing = false
        }



    }

    override fun initData() {
        val tvAddContact: TextView = findViewById<TextView>(R.id.tv_add_contact)
        // The lambda captures this local, so the timestamp persists across clicks. The first click
        // always passes because currentTime minus 0 exceeds 500. Example: after an accepted click
        // at t, a click at t+300 ms is ignored and one at t+600 ms goes through.
        var clickTimer = 0L
        tvAddContact.setOnClickListener(View.OnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - clickTimer > 500L) {
                clickTimer = currentTime
                if("3" == smsType){
                    submitAddContact()
                }else{
                    submitEditContact()
                }
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        })

        // 通知开关
        findViewById<Switch>(R.id.switch_notify).setOnCheckedChangeListener { buttonView, isChecked ->
            notifyStatus = if (isChecked) {
                "1"
            } else {
                "0"
            }
        }

        // 删除联系人
        val tvDelete = findViewById<TextView>(R.id.tv_delete)
        var deleteClickTimer = 0L
        tvDelete.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - deleteClickTimer > 500L) {
                deleteClickTimer = currentTime
                confirmDeleteContact()
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }

        // 获取验证码
        val tvGetCode = findViewById<TextView>(R.id.tv_get_code)
        var getCodeClickTimer = 0L
        tvGetCode.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - getCodeClickTimer > 500L) {
                getCodeClickTimer = currentTime
                requestSmsCode()
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }

        // iv_back
        val ivBack = findViewById<ImageView>(R.id.iv_back)
        var backClickTimer = 0L
        ivBack.setOnClickListener { v: View? ->
            val currentTime = System.currentTimeMillis()
            if (currentTime - backClickTimer > 500L) {
                backClickTimer = currentTime
                finish()
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }

        // 选择关系
        val tvContactRelationship = findViewById<TextView>(R.id.tv_contact_relationship)
        var relationshipClickTimer = 0L
        tvContactRelationship.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - relationshipClickTimer > 500L) {
                relationshipClickTimer = currentTime
                // If getRelationships returns null, the click does nothing and no list is shown.
                val relationships = AppSettings.getInstance().getRelationships()
                if (relationships != null) {
                    // The chosen text is written straight into the relationship label, which both
                    // submit methods later read back as the relationship value.
                    XPopup.Builder(this)
                        .asCenterList(
                            "请选择关系",
                            relationships
                        ) { position, text ->
                            val tvRelationship = findViewById<TextView>(R.id.tv_contact_relationship)
                            tvRelationship.text = text
                        }
                        .show()
                }
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }

    }



    override fun bindEvents() {}


    fun getCacheKeyValue(): String = cacheKey

    private val cacheKey: String = "yskcontact"

    override fun onDestroy() {
        super.onDestroy()
        // 取消倒计时任务，避免内存泄漏
        countdownDisposable?.dispose()
    }

    /**
     * 提交添加联系人
     */
    private fun submitAddContact() {
        // 参数验证
        val phone = findViewById<EditText>(R.id.et_phone).getText().trim().toString()
        val code = findViewById<EditText>(R.id.et_code).getText().trim().toString()
        val name = findViewById<EditText>(R.id.et_contact_name).getText().trim().toString()
        val relationship = findViewById<TextView>(R.id.tv_contact_relationship).getText().toString()

        // Checks run in this order and stop at the first failure, so only one toast appears per
        // press.
        if (phone.isEmpty()) {
            showToast("请输入手机号")
            return
        }
        if (code.isEmpty()) {
            showToast("请输入验证码")
            return
        }
        if (name.isEmpty()) {
            showToast("请输入联系人姓名")
            return
        }
        if (relationship.trim().isEmpty()) {
            showToast("请选择与联系人关系")
            return
        }

        // With no client instance the submit returns without any message.
        val client = ApiClient.getInstanceOrNull()
        if (client == null) {
            return
        }
        client.addContact(
            phone,
            code,
            name,
            relationship.trim(),
            notifyStatus,
            object : ResultCallback<AddContactEntity?> {
                // Only status "0" counts as success; a null result, null data, null status or any
                // other status leaves the screen unchanged and shows nothing.
                override fun onSuccess(result: AddContactEntity?) {
                    if (result == null) return
                    val data = result.data ?: return
                    val status = data.status ?: return
                    if ("0" == status) {
                        // Disabling the submit button blocks a second submit while the success
                        // dialog is showing.
                        findViewById<TextView>(R.id.tv_add_contact).setEnabled(false)

                        showSuccessPopup(data.msg)
                    }
                }

                // Posts to the UI thread before showing anything. Code -1 gets the warning dialog
                // with a fallback text when msg is null; every other code goes to
                // showActivityError.
                override fun onError(code: Int, msg: String?) {
                    runOnUiThread {
                        if (code == -1) {
                            showWarningPopup(msg ?: "添加失败")
                        } else {
                            showActivityError(code, msg)
                        }
                    }
                }
            })
    }

    /**
     * Reached only through the delete button, which initView makes visible only in edit mode, so
     * contact is initialized when this runs.
     */
    private fun deleteContact() {
        val client = ApiClient.getInstanceOrNull()
        if (client == null) {
            return
        }
        client.deleteUser(
            contact.id,
            object : ResultCallback<AddContactEntity?> {
                override fun onSuccess(result: AddContactEntity?) {
                    if (result == null) return
                    val data = result.data ?: return
                    val status = data.status ?: return
                    if ("0" == status) {
                        findViewById<TextView>(R.id.tv_add_contact).setEnabled(false)

                        this@AddContactActivity.showToast(data.msg)
                        // 延时后返回到紧急联系人界面
                        Handler(Looper.getMainLooper()).postDelayed({
                            setResult(RESULT_OK)
                            finish()
                        }, AppUtils.delayMillis)
                    }
                }

                // Unlike add and edit, this error path is not posted to the UI thread, and code -1
                // gets no warning dialog.
                override fun onError(code: Int, msg: String?) {
                    this@AddContactActivity.showActivityError(code, msg)
                }
            })
    }


    /**
     * 提交编辑联系人
     */
    private fun submitEditContact() {
        // 参数验证
        val name = findViewById<EditText>(R.id.et_contact_name).getText().trim().toString()
        val relationship = findViewById<TextView>(R.id.tv_contact_relationship).getText().toString()

        if (name.isEmpty()) {
            showToast("请输入联系人姓名")
            return
        }
        if (relationship.trim().isEmpty()) {
            showToast("请选择与联系人关系")
            return
        }

        val client = ApiClient.getInstanceOrNull()
        if (client == null) {
            return
        }
        // The phone sent is the read-only label filled from the injected contact, not the hidden
        // input.
        client.editContact(
            contactId,
            findViewById<TextView>(R.id.tv_phone).text.toString(),
            name,
            relationship.trim(),
            object : ResultCallback<AddContactEntity?> {
                override fun onSuccess(result: AddContactEntity?) {
                    if (result == null) return
                    val data = result.data ?: return
                    val status = data.status ?: return
                    if ("0" == status) {
                        findViewById<TextView>(R.id.tv_add_contact).setEnabled(false)

                        this@AddContactActivity.showSuccessPopup(data.msg)
                    }
                }

                override fun onError(code: Int, msg: String?) {
                    runOnUiThread {
                        if (code == -1) {
                            showWarningPopup(msg ?: "修改失败")
                        } else {
                            showActivityError(code, msg)
                        }
                    }
                }
            })
    }


    /**
     * 请求短信验证码
     */
    private fun requestSmsCode() {
        // 手机号验证
        val phone = findViewById<EditText>(R.id.et_phone).getText().trim().toString()
        // Accepts any trimmed entry of 11 or more characters; a 10-character entry is rejected
        // with a toast.
        if (phone.isEmpty() || findViewById<EditText>(R.id.et_phone).getText().toString().trim().length < 11) {
            showToast("请输入正确的手机号")
            return
        }

        // 禁用按钮
        findViewById<TextView>(R.id.tv_get_code).setEnabled(false)

        val client = ApiClient.getInstanceOrNull()
        if (client == null) {
            return
        }
        client.getSmsCode(
            findViewById<EditText>(R.id.et_phone).getText().toString().trim(),
            smsType,
            object : ResultCallback<SmsCodeEntity?> {
                // A null result re-enables the button at once; any non-null result, even without
                // data, counts as sent and starts the countdown.
                override fun onSuccess(result: SmsCodeEntity?) {
                    if(result == null){
                        // 撤销按钮禁用
                        findViewById<TextView>(R.id.tv_get_code).setEnabled(true)
                        return
                    }
                    result.data?.let { showToast(it.msg) }
                    // 验证码发送成功，启动60S倒计时
                    startCountdown()
                }

                override fun onError(code: Int, msg: String?) {
                    // 撤销按钮禁用
                    findViewById<TextView>(R.id.tv_get_code).setEnabled(true)
                    showActivityError(code, msg)
                }
            })
    }

    /**
     * 确认删除联系人
     */
    private fun confirmDeleteContact() {
        val popupView = GeneralCenterPopup(
            this,
            "您确认要删除此联系人吗？",
            true,
            "确认删除",
            { deleteContact() }
        )
        XPopup.Builder(this)
            .asCustom(popupView)
            .show()
    }

    /**
     * 显示warning弹窗
     */
    private fun showWarningPopup(str: String) {
        DialogBuilder.Builder(this)
            .setIcon(R.drawable.tips_warning_ic)
            .setMessage(str)
            .show()
    }

    /**
     * 显示finish弹窗，关闭后返回上一页
     */
    private fun showSuccessPopup(str: String?) {
        DialogBuilder.Builder(this)
            .setIcon(R.drawable.tips_finish_ic)
            .setMessage(str)
            .addOnDismissListener { v ->
                setResult(RESULT_OK)
                this@AddContactActivity.finish()
            }
            .show()
    }

    /**
     * 启动60秒倒计时
     */
    private fun startCountdown() {
        // Prevents a second countdown while one is running; codeSendable becomes true again only
        // when the count reaches 0.
        if (!codeSendable) return

        codeSendable = false
        // Shows the full count at once, before the first tick arrives.
        findViewById<TextView>(R.id.tv_get_code).setText("(" + countdownSeconds + "S)")

        // interval with zero initial delay emits 0, 1, 2 and so on, one per second; take(61) stops
        // after tick 60, and observeOn delivers ticks on the main thread so the views can be
        // updated. Example: tick 0 shows "(60S)", tick 59 shows "(1S)", and tick 60 gives
        // remaining 0, which restores the button text and enables it.
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
            .take(countdownSeconds + 1L)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    // Kept so onDestroy can dispose it and stop tick updates after the screen
                    // closes.
                    countdownDisposable = d
                }

                override fun onNext(aLong: Long) {
                    val remaining = countdownSeconds - aLong
                    findViewById<TextView>(R.id.tv_get_code).setText("(" + remaining + "S)")

                    if (remaining == 0L) {
                        findViewById<TextView>(R.id.tv_get_code).setText("获取验证码")
                        codeSendable = true
                        // 撤销按钮禁用
                        findViewById<TextView>(R.id.tv_get_code).setEnabled(true)
                        // Calls this observer's own empty onComplete directly; the stream itself
                        // ends because take has reached its count.
                        onComplete()
                    }
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }
}
