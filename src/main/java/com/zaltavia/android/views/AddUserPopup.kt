/*
 * A centred popup collects a name, a gender and an age through nested XPopup dialogs, and each
 * dialog callback writes into the fields and labels of this view. Every tappable view gets a 500
 * ms debounce kept in a per-view ref from ClickTimeRefFactory. Saving checks the inputs, then
 * calls ApiClient.register. A successful response with data hands name, age and gender to the
 * constructor block, posts an empty string on LiveDataBus and dismisses the popup. The popup has
 * to be built with a MainActivity context, because the validation and error toasts cast context to
 * it.
 */
package com.zaltavia.android.views

import com.zaltavia.android.adapter.ClickTimeRefFactory
import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import android.widget.Toast
import bus.LiveDataBus
import com.zaltavia.android.R
import com.zaltavia.android.callback.ResultCallback
import com.zaltavia.android.entity.AddContactEntity
import com.zaltavia.android.network.ApiClient
import com.zaltavia.android.ui.MainActivity
import com.zaltavia.android.utils.AppLog
import com.zaltavia.android.utils.AppSettings
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.interfaces.OnSelectListener

class AddUserPopup(context: Context, block: (String, String, String) -> Unit) : CenterPopupView(context) {
            /**
             * This is called with (name, age, gender) in that order, and only after register
             * succeeds with non-null data.
             */
            var saveSuccess: (String, String, String) -> Unit = block

    /**
     * This holds the code "1" or "2" from the picker. It stays empty until a choice is made, and
     * an empty value blocks saving.
     */
    var gender: String = ""
    /**
     * This holds the raw text from the number input dialog. It is empty until something is
     * confirmed.
     */
    var age: String = "";
    /**
     * This is set only by the name dialog. The submit check and the register call read the name
     * TextView instead, and this field goes only to saveSuccess.
     */
    var name: String = ""
    @SuppressLint("SetTextI18n")
    private val genderPicker = OnSelectListener { position, content ->
        findViewById<TextView>(R.id.tv_gender_value).text = content
        // Position 0 maps to code "1" and position 1 to "2". Each branch also rewrites the label
        // already set from content.
        when(position){
            0 -> {
                gender = "1"
                findViewById<TextView>(R.id.tv_gender_value).text = "男"

            }
            1 -> {
                gender = "2"
                findViewById<TextView>(R.id.tv_gender_value).text = "女"

            }
        }
    }
    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        //点击用户姓名
        val clickUserName = findViewById<TextView>(R.id.et_user_name)
        // The ref's element stores the time of the last accepted tap. For example, with an
        // accepted tap at 1000 ms, a tap at 1400 is ignored because 400 is not over 500, while a
        // tap at 1501 opens the dialog.
        val userNameClickTime = ClickTimeRefFactory.createLongRef(clickUserName, "et_user_name")
        clickUserName.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - userNameClickTime.element > 500L) {
                userNameClickTime.element = currentTimeMillis
                XPopup.Builder(context)
                    .asInputConfirm(
                        "",
                        "请输入姓名",
                        "",
                        null,
                        { text ->
                            if(text!==null){
                                (findViewById<TextView>(R.id.et_user_name)).text =  text
                                // A confirmed empty string is still stored, which leaves name
                                // empty.
                                name = text
                            }
                        },
                        null,
                        R.layout.popup_input_normal_confirm
                    ).show()
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }
        //点击性别
        val clickGender = findViewById<TextView>(R.id.tv_gender_value) // 选择性别
        val genderClickTime = ClickTimeRefFactory.createLongRef(clickGender, "tv_gender_value")
        clickGender.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - genderClickTime.element > 500L) {
                genderClickTime.element = currentTimeMillis
                XPopup.Builder(context)
                    .asCenterList(
                        "请选择性别",
                        arrayOf("男", "女"), genderPicker)
                    .show();
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }
        //点击年龄
        val clickAge = findViewById<TextView>(R.id.tv_age_value) //点击年龄
        val ageClickTime = ClickTimeRefFactory.createLongRef(clickAge, "tv_age_value")
        clickAge.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ageClickTime.element > 500L) {
                ageClickTime.element = currentTimeMillis
                XPopup.Builder(context)
                    .asInputConfirm(
                        "",
                        "请输入年龄",
                        "",
                        null,
                        { text ->
                            if(text!==null){
                                // Whatever the number dialog returns is stored as-is, so an empty
                                // confirm keeps age empty and saving stays blocked.
                                age = text
                                (findViewById<TextView>(R.id.tv_age_value)).text =  text
                            }
                        },
                        null,
                        R.layout.popup_input_number_confirm
                    ).show()
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }
        //保存用户信息
        val saveUserInfo = findViewById<TextView>(R.id.tv_save_user_info)
        val saveClickTime = ClickTimeRefFactory.createLongRef(saveUserInfo, "tv_save_user_info")
        saveUserInfo.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - saveClickTime.element > 500L) {
                saveClickTime.element = currentTimeMillis
                submitUserInfo();
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }

    }
    private fun submitUserInfo(){
        // getPhone is the trimmed name text. The checks run name, then age, then gender, and stop
        // with a toast at the first empty one.
        val getPhone = findViewById<TextView>(R.id.et_user_name).text.toString().trim();
        if (TextUtils.isEmpty(getPhone.trim())) {
            (context as MainActivity).showToast("请输入姓名")
            return;
        }
        //验证年龄
        if (TextUtils.isEmpty(age)) {
            (context as MainActivity).showToast("请输入年龄")
            return;
        }
        //验证性别
        if (TextUtils.isEmpty(gender)) {
            (context as MainActivity).showToast("请输入性别")
            return;
        }

        // If getInstance returns null, the safe call skips the request with no toast or other
        // feedback.
        val apiClient = ApiClient.getInstance()
        // The trimmed name TextView text is sent along with the stored gender code, the age text
        // and the uid from AppSettings.
        apiClient?.register(AppSettings.getInstance().getUid(), findViewById<TextView>(R.id.et_user_name).text.trim().toString(),gender,age, object : ResultCallback<AddContactEntity?> {
            override fun onSuccess(result: AddContactEntity?) {
                // A null result or null data returns silently, skipping saveSuccess, the bus post
                // and dismiss().
                if(result == null){
                    return
                }
                if(result.data == null){
                    return
                }
                saveSuccess(name,age,gender)
                LiveDataBus.getInstance().post("");
                dismiss()
            }

            // The server message is shown when present, otherwise a fixed fallback text, and the
            // save button is set enabled again.
            override fun onError(code: Int, msg: String?) {
                (context as MainActivity).showToast(msg ?: "保存失败")
                findViewById<TextView>(R.id.tv_save_user_info).isEnabled = true
            }
        })
    }
    /**
     * The layout must contain every id that onCreate and submitUserInfo look up, or findViewById
     * returns null and the calls on it fail.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.popup_add_user
    }
}
