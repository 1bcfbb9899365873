/*
 * Shows a centred dialog that collects a name, an age and a gender, fills them in from
 * AppSettings, and sends them to the server. onCreate fills the three fields and their labels. It
 * then makes each label open a nested XPopup prompt whose callback updates both the label and the
 * matching field. The save button runs save(), which validates the fields and calls the API. When
 * the returned status is "0", save() passes the values to onClick, stores them in settings and
 * dismisses the dialog.
 */
package com.zaltavia.android.views

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.zaltavia.android.R
import com.zaltavia.android.callback.ResultCallback
import com.zaltavia.android.entity.AddContactEntity
import com.zaltavia.android.network.ApiClient
import com.zaltavia.android.ui.MainActivity
import com.zaltavia.android.utils.AppLog
import com.zaltavia.android.utils.AppSettings
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.interfaces.OnInputConfirmListener
import com.lxj.xpopup.interfaces.OnSelectListener

class ImproveInformationPopup(context: Context, var onClick: (name:String,age:String,gender:String) -> Unit) : CenterPopupView(context) {

    /**
     * Holds the code "1" or "2" sent to the API and settings. It stays empty until one is known,
     * and save() refuses to submit while it is empty.
     */
    var gender = ""

    var age = ""

    var name = ""

    override fun onCreate() {
        super.onCreate()
        // Only the stored codes "1" and "2" are recognised. Any other value leaves gender empty,
        // so the user must pick one before saving.
        if(!TextUtils.isEmpty(AppSettings.getInstance().getGender())){
            if("1" ==  AppSettings.getInstance().getGender()){
                gender = "1"
                findViewById<TextView>(R.id.tv_gender_value).text = "男"
            }else if("2" == AppSettings.getInstance().getGender()){
                gender = "2"
                findViewById<TextView>(R.id.tv_gender_value).text = "女"
            }
        }

        val nickname = AppSettings.getInstance().getUsername()
        if(!TextUtils.isEmpty(nickname)){
            findViewById<TextView>(R.id.et_user_name).text = nickname
            name = nickname?:""
        }



        findViewById<TextView>(R.id.et_user_name).setThrottledClickListener {
            // The prompt is prefilled with the nickname read at creation, not with whatever was
            // last confirmed.
            XPopup.Builder(context).asInputConfirm("", "请输入姓名",
                nickname,null, OnInputConfirmListener { text ->
                      if(text != null){
                          findViewById<TextView>(R.id.et_user_name).text = text
                          name = text
                      }
                }, null, R.layout.popup_input_normal_confirm) //传入自定义布局
                .show()
        }

        findViewById<TextView>(R.id.tv_gender_value).setThrottledClickListener {
            // genderListener turns the chosen list position into a gender code.
            XPopup.Builder(context).asCenterList("请选择性别", arrayOf("男","女"),genderListener).show()
        }

        val userAge = AppSettings.getInstance().getAge()
        // A stored age of "0" counts as unset, so age stays empty and save() asks for it.
        if(!TextUtils.isEmpty(userAge)&&userAge!="0"){
            age = userAge?:""


            findViewById<TextView>(R.id.tv_age_value).text = userAge
        }

        findViewById<TextView>(R.id.tv_age_value).setThrottledClickListener {
            XPopup.Builder(context).asInputConfirm("", "请输入年龄",
                userAge,null, OnInputConfirmListener { text ->
                    if(text != null){
                        age = text
                        findViewById<TextView>(R.id.tv_age_value).text = text

                    }
                }, null, R.layout.popup_input_number_confirm) //传入自定义布局
                .show()
        }

        findViewById<TextView>(R.id.tv_save_user_info).setThrottledClickListener {
            save()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_edit_personal_login
    }

    private fun save() {

        val nickName = findViewById<TextView>(R.id.et_user_name).text.toString()

        // Checks run in the order name, age, gender, and the first empty one shows a toast and
        // returns before any request. The name is trimmed first, so a name of only spaces is
        // rejected; age and gender are not trimmed.
        if(TextUtils.isEmpty(nickName.trim())){
            (context as MainActivity).showToast("请输入姓名")
            return
        }else if(TextUtils.isEmpty(age)){
            (context as MainActivity).showToast("请输入年龄")
            return
        }else if(TextUtils.isEmpty(gender)){
            (context as MainActivity).showToast("请输入性别")
             return
        }

        val apiClient = ApiClient.getInstance()

        // If getInstance() returns null, the safe call sends nothing and the dialog stays open.
        apiClient?.editBasePersonalInformation(AppSettings.getInstance().getUid(),findViewById<TextView>(R.id.et_user_name).text.toString().trim(),gender,age,object :
            ResultCallback<AddContactEntity?> {
            override fun onSuccess(result: AddContactEntity?) {
                val status = result?.data?.status
                // Only the status "0" counts as success. Any other status or a null result leaves
                // the dialog open with no message.
                if(status!=null&&"0"==status){
                    onClick(name,age,gender)
                    AppSettings.getInstance().saveUserInfo(0,age,name,gender)

                    dismiss()
                }

            }

            override fun onError(code: Int, msg: String?) {
                (context as MainActivity).showToast(msg ?: "保存失败")
                findViewById<TextView>(R.id.tv_save_user_info).isEnabled = true
            }

        })

    }

    /**
     * Maps position 0 to code "1" and position 1 to code "2", and shows the fixed label for each.
     * For any other position, the label shows the chosen text and gender is unchanged.
     */
    class GenderSelectListener(private val popup: ImproveInformationPopup) : OnSelectListener {
        override fun onSelect(position: Int, text: String?) {
            popup.findViewById<TextView>(R.id.tv_gender_value).text = text
            when (position) {
                0 -> {
                    popup.gender = "1"
                    popup.findViewById<TextView>(R.id.tv_gender_value).text = "男"
                }
                1 -> {
                    popup.gender = "2"
                    popup.findViewById<TextView>(R.id.tv_gender_value).text = "女"
                }
            }
        }
    }

    /**
     * Built during construction with this popup, and used as the listener for the gender list.
     */
    private val genderListener = GenderSelectListener(this)



}

/** Runs [block] on click, ignoring clicks within 500 ms of the last accepted one. */
private inline fun View.setThrottledClickListener(crossinline block: () -> Unit) {
    // Each call captures its own lastClickTime, so every view throttles independently. Starting at
    // 0 means the first click always passes.
    var lastClickTime = 0L
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        // Only accepted clicks move lastClickTime. Example: clicks at 1000 and 1400 ms give 400 >
        // 500 false, so the second is ignored; a click at 1501 ms gives 501 > 500 and is accepted.
        if (currentTimeMillis - lastClickTime > 500L) {
            lastClickTime = currentTimeMillis
            block()
        } else {
            AppLog.debugWithTag("onClick", "点击过快，取消触发")
        }
    }
}
