/*
 * Edits a group contact on a screen that opens empty or prefilled from a routed "contact" extra.
 * initView injects the extra and copies its id, gender and age into fields. The gender list popup
 * and the age input popup then update those fields and their labels. Save checks that the four
 * shown values are filled, then sends contactId, phone, name, gender and age to ApiClient; a
 * success dialog sets RESULT_OK and closes the screen when dismissed. Delete goes through a
 * confirmation popup, then ApiClient.deleteUser, and closes after AppUtils.delayMillis when the
 * status is "0".
 */
package com.zaltavia.android.ui

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaltavia.android.R
import com.zaltavia.android.callback.ResultCallback
import com.zaltavia.android.entity.AddContactEntity
import com.zaltavia.android.entity.GroupMemberEntity
import com.zaltavia.android.network.ApiClient
import com.zaltavia.android.network.showActivityError
import com.zaltavia.android.utils.AppLog
import com.zaltavia.android.utils.AppUtils
import com.zaltavia.android.views.DialogBuilder
import com.zaltavia.android.views.GeneralCenterPopup
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.CenterListPopupView
import io.reactivex.disposables.Disposable
import com.lxj.xpopup.interfaces.OnInputConfirmListener
import com.lxj.xpopup.interfaces.OnSelectListener

/**
 * desc   : 修改联系人（群）
 */
@Route(path = "/app/edit_group_contact")
class EditGroupContactActivity : BaseActivity() {

    val tag = "yskcontact"
    private var disposable: Disposable? = null
    private var centerListPopup: CenterListPopupView? = null

    /**
     * contactId, gender and age are what saveContact sends. They come from the injected contact or
     * from the popups, and are not read back from the views.
     */
    private var contactId: String = ""
    private var gender: String = ""
    private var age: String = ""
    /**
     * Starts at "3" and becomes "4" only when a contact was injected.
     */
    private var type: String = "3"

    /**
     * Set during ARouter injection only when the intent carries a "contact" parcelable; otherwise
     * it stays uninitialized, which is why initView checks isInitialized.
     */
    @Autowired(name = "contact")
    lateinit var contact: GroupMemberEntity.ContactInfo

    override fun getLayoutId(): Int = R.layout.activity_edit_group_contact

    override fun initView() {
        // Must run before contact is read, since it fills the property from the intent.
        ARouter.getInstance().inject(this)

        if (this::contact.isInitialized && contact != null) {
            type = "4"
            contactId = contact.id
            findViewById<EditText>(R.id.et_phone).setText(contact.mobile)
            findViewById<EditText>(R.id.et_contact_name).setText(contact.nickname)
            findViewById<TextView>(R.id.tv_age_value).text = contact.age
            gender = contact.gender
            age = contact.age
            // Only "1" shows 男; every other value, including an empty one, shows 女.
            if ("1" == contact.gender) {
                findViewById<TextView>(R.id.tv_gender_value).text = "男"
            } else {
                findViewById<TextView>(R.id.tv_gender_value).text = "女"
            }

            findViewById<TextView>(R.id.tv_title).text = resources.getString(R.string.str_change_group_contact)
        }
    }

    override fun initData() {
        findViewById<ConstraintLayout>(R.id.cl_gender).setSingleClickListener {
            showGenderPopup()
        }

        // A null result is ignored, but any non-null text, even blank, replaces both age and its
        // label. A blank label then stops saveContact at the age check.
        findViewById<ConstraintLayout>(R.id.cl_age).setSingleClickListener {
            XPopup.Builder(this@EditGroupContactActivity)
                .asInputConfirm(
                    "", "请输入年龄", "", null,
                    object : OnInputConfirmListener {
                        override fun onConfirm(text: String?) {
                            if (text != null) {
                                age = text
                                findViewById<TextView>(R.id.tv_age_value).text = text
                            }
                        }
                    },
                    null, R.layout.popup_input_number_confirm
                )
                .show()
        }

        findViewById<TextView>(R.id.tv_add_contact).setSingleClickListener {
            saveContact()
        }

        findViewById<TextView>(R.id.tv_delete).setSingleClickListener {
            showDeleteConfirm()
        }

        findViewById<ImageView>(R.id.iv_back).setSingleClickListener {
            finish()
        }
    }

    /**
     * Runs [action] on click, ignoring clicks that come within 500 ms of the last accepted one.
     */
    private inline fun View.setSingleClickListener(crossinline action: () -> Unit) {
        // Each view keeps its own lastClickTime, captured by its listener. The first click always
        // passes because the time is compared with 0. Example: clicks at 1000, 1300 and 1600 ms
        // run, skip and run, because the skipped click does not move the window.
        var lastClickTime = 0L
        setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime > 500L) {
                lastClickTime = currentTimeMillis
                action()
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }
    }

    private fun deleteContact() {
        // With no client instance nothing is sent and no message is shown.
        val apiClient = ApiClient.getInstanceOrNull()
        if (apiClient != null) {
            apiClient.deleteUser(contact.id, object : ResultCallback<AddContactEntity?> {
                override fun onError(code: Int, msg: String?) {
                    showActivityError(this@EditGroupContactActivity, code, msg)
                }

                override fun onSuccess(result: AddContactEntity?) {
                    // Only status "0" counts as success. A null result, data or status, or any
                    // other status, leaves the screen as it is with no message.
                    if (result != null && result.data != null && result.data!!.status != null) {
                        if ("0" == result.data!!.status) {
                            // Disabling the save button stops a save from being sent while the
                            // delayed close is pending.
                            findViewById<TextView>(R.id.tv_add_contact).isEnabled = false
                            showToast(result.data!!.msg)
                            // Posting to the main looper runs setResult and finish on the UI
                            // thread after the delay.
                            Handler(Looper.getMainLooper()).postDelayed({
                                setResult(Activity.RESULT_OK)
                                finish()
                            }, AppUtils.delayMillis)
                        }
                    }
                }
            })
        }
    }

    private fun saveContact() {

        // The checks run in order: name, age, gender, phone. Only the first blank field is
        // reported; for example, a blank name and a blank phone show only the name message.
        val error = when {
            findViewById<EditText>(R.id.et_contact_name).text.toString().trim()
                .isEmpty() -> "请输入联系人姓名"

            findViewById<TextView>(R.id.tv_age_value).text.toString().trim().isEmpty() -> "请填写联系人年龄"

            findViewById<TextView>(R.id.tv_gender_value).text.toString().trim().isEmpty() -> "请选择联系人性别"

            findViewById<EditText>(R.id.et_phone).text.toString().trim().isEmpty() -> "请填写手机号"

            else -> null
        }

        if (error != null) {
            showToast(error)
            return
        }

        val apiClient = ApiClient.getInstanceOrNull()
        if (apiClient != null) {
            // The phone is sent as typed and the name is trimmed, while both were validated
            // trimmed.
            apiClient.editGroupContact(
                contactId,
                findViewById<EditText>(R.id.et_phone).getText().toString(),
                findViewById<EditText>(R.id.et_contact_name).text.toString().trim(),
                gender,
                age,
                object : ResultCallback<AddContactEntity?> {
                    override fun onError(code: Int, msg: String?) {
                        // The error is handled on the UI thread. Code -1 shows the message in a
                        // warning dialog, falling back to "修改失败" when it is null; any other code
                        // goes to showActivityError.
                        runOnUiThread {
                            if (code == -1) {
                                showTips(msg ?: "修改失败")
                            } else {
                                showActivityError(this@EditGroupContactActivity, code, msg)
                            }
                        }
                    }

                    override fun onSuccess(result: AddContactEntity?) {
                        if (result != null && result.data != null && result.data!!.status != null) {
                            if ("0" == result.data!!.status) {
                                findViewById<TextView>(R.id.tv_add_contact).isEnabled = false
                                // The screen closes only when this dialog is dismissed (see
                                // showFinishTips).
                                showFinishTips(result.data!!.msg)
                            }
                        }
                    }
                })
        }
    }

    private fun showDeleteConfirm() {
        val confirmPopup = GeneralCenterPopup(
            this,
            "您确认要删除此联系人吗？",
            true,
            "确认删除"
        ) {
            // deleteContact runs from the popup's callback, so nothing is sent until the user
            // answers the confirmation.
            deleteContact()
        }
        XPopup.Builder(this).asCustom(confirmPopup).show()
    }

    /**
     * Maps the list position to a gender code: 0 gives "1" (男) and 1 gives "2" (女). Any other
     * position leaves gender as it was, and the label keeps the text passed in.
     */
    private var genderListener =
        object : OnSelectListener {

            override fun onSelect(position: Int, text: String?) {
                findViewById<TextView>(R.id.tv_gender_value).text = text
                when (position) {
                    0 -> {
                        gender = "1"
                        findViewById<TextView>(R.id.tv_gender_value).text = "男"
                    }

                    1 -> {
                        gender = "2"
                        findViewById<TextView>(R.id.tv_gender_value).text = "女"
                    }

                    else -> {}
                }
            }
        }

    private fun showTips(str: String?) {
        DialogBuilder.Builder(this)
            .setIcon(R.drawable.tips_warning_ic)
            .setMessage(str)
            .show()
    }

    private fun showGenderPopup() {
        // The popup is built once and reused, so later calls only show it again with the same
        // listener.
        if (centerListPopup == null) {
            centerListPopup =
                XPopup.Builder(this)
                    .asCenterList(
                        "请选择性别",
                        arrayOf("男", "女"),
                        genderListener
                    )
        }
        centerListPopup!!.show()
    }

    private fun showFinishTips(str: String?) {
        DialogBuilder.Builder(this)
            .setIcon(R.drawable.tips_finish_ic)
            .setMessage(str)
            .addOnDismissListener {
                // Because these run on dismiss, every way of closing the dialog returns RESULT_OK
                // and ends the screen.
                setResult(Activity.RESULT_OK)
                finish()
            }
            .show()
    }

    override fun bindEvents() {}

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    override fun onBeforeSetup() {}
}
