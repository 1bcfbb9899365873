/*
 * Collects a name, age and gender after login and sends them to the server through
 * ApiClient.editBasePersonalInformation. On a status of "0" it marks the profile complete in
 * AppSettings, opens MainActivity and closes itself. initView injects router arguments and loads
 * the bundled city JSON into three parallel nested lists. initData wires every clickable view
 * through the same 500 ms timestamp throttle. The name is read back from its TextView, while age
 * and gender live in fields that the popups set.
 */
package com.zaltavia.android.ui

import com.zaltavia.android.adapter.ClickTimeRefFactory
import android.content.Intent
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import app.base.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.zaltavia.android.R
import com.zaltavia.android.callback.ResultCallback
import com.zaltavia.android.entity.AddContactEntity
import com.zaltavia.android.entity.ContactListEntity
import com.zaltavia.android.network.ApiClient
import com.zaltavia.android.network.showActivityError
import com.zaltavia.android.utils.AppLog
import com.zaltavia.android.utils.AppSettings
import com.zaltavia.android.utils.AppUtils2
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.CenterListPopupView
import com.lxj.xpopup.interfaces.OnInputConfirmListener
import com.lxj.xpopup.interfaces.OnSelectListener

/**
 * 登录后补全资料页面。
 */
class EditPersonalLoginActivity :  BaseActivity() {
    val pageName = "ysEditPersonalInformation"

    /**
     * Set by ARouter.inject in initView; being lateinit, reading it before that call throws.
     */
    @Autowired(name = "contact")
    lateinit var contact: ContactListEntity.ContactInfo

    /**
     * Holds "1" or "2" from genderListener, and stays empty until a choice is made, which
     * saveUserInfo rejects.
     */
    var gender: String = ""
    /**
     * Only written by the age popup's confirm callback.
     */
    var age: String = ""

    /**
     * Index i here matches cityNames[i] and areaNames[i], so a province, its cities and their
     * districts share positions.
     */
    var provinceNames = mutableListOf<String>()

    // 二级结构：省 → 市
    var cityNames = mutableListOf<MutableList<String>>()

    // 三级结构：省 → 市 → 区
    var areaNames = mutableListOf<MutableList<MutableList<String>>>()

    /**
     * Built on the first showGenderPicker call and reused afterwards.
     */
    private lateinit var genderPopup: CenterListPopupView

    override fun onBeforeSetup() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_edit_personal_login
    }

    override fun initView() {
        // Must run before anything reads contact.
        ARouter.getInstance().inject(this)
        // When this returns null the let block is skipped and all three lists stay empty.
        val arr = AppUtils2.loadCities(this)
        arr?.let { array ->
            for (i in 0 until array.length()) {
                val provObj = array.getJSONObject(i)
                // A province without a name is stored as an empty string, so the indexes stay
                // aligned.
                provinceNames.add(provObj.optString("name", ""))

                // 解析该省下的所有城市
                val cityArray = provObj.optJSONArray("city")
                val cityList = mutableListOf<String>()
                val areaList = mutableListOf<MutableList<String>>() // 与 cityList 一一对应

                // Each city appends exactly one district list, keeping areaList[j] paired with
                // cityList[j].
                for (j in 0 until cityArray.length()) {
                    val cityObj = cityArray.getJSONObject(j)
                    cityList.add(cityObj.optString("name", ""))

                    // 解析该城市下的所有区县
                    val areaArray = cityObj.optJSONArray("area")
                    val districtList = mutableListOf<String>()
                    for (k in  0 until  areaArray.length()) {
                        val area=areaArray.optString(k)
                        districtList.add(area)
                    }
                    areaList.add(districtList)
                }

                // 添加该省的城市列表和区县列表
                cityNames.add(cityList)
                // Appended only after the inner loops, so each province contributes one entry to
                // each list.
                areaNames.add(areaList)
            }
        }

    }

    override fun bindEvents() {

    }

    override fun initData() {
        // 每个点击监听在 500 毫秒内只触发一次，过快的点击只记录日志
        val genderView = findViewById<TextView>(R.id.tv_gender_value)
        // element holds the time of the last accepted click. With a last accepted click at 1000
        // ms, a click at 1400 ms (diff 400) is ignored and a click at 1501 ms is accepted; a diff
        // of exactly 500 is also ignored.
        val genderClickRef = ClickTimeRefFactory.createLongRef(genderView, "tv_gender_value")
        genderView.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - genderClickRef.element > 500L) {
                genderClickRef.element = now
                showGenderPicker()
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }

        val saveView = findViewById<TextView>(R.id.tv_save_user_info)
        val saveClickRef = ClickTimeRefFactory.createLongRef(saveView, "tv_save_user_info")
        saveView.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - saveClickRef.element > 500L) {
                saveClickRef.element = now
                saveUserInfo()
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }

        val backView = findViewById<ImageView>(R.id.iv_back)
        val backClickRef = ClickTimeRefFactory.createLongRef(backView, "iv_back")
        backView.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - backClickRef.element > 500L) {
                backClickRef.element = now
                this.finish()
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }

        val ageView = findViewById<TextView>(R.id.tv_age_value)
        val ageClickRef = ClickTimeRefFactory.createLongRef(ageView, "tv_age_value")
        ageView.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - ageClickRef.element > 500L) {
                ageClickRef.element = now
                // A null confirm text leaves both age and the label unchanged; otherwise the same
                // string goes to the field and the view.
                XPopup.Builder(this)
                    .asInputConfirm(
                        "","请输入年龄",null,null,object : OnInputConfirmListener {
                            override fun onConfirm(text: String?) {
                                text?.let {
                                    age=it
                                    findViewById<TextView>(R.id.tv_age_value).setText(it)
                                }
                            }
                        },null,R.layout.popup_input_number_confirm)
                    .show()
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }

        val userNameView = findViewById<TextView>(R.id.et_user_name)
        val userNameClickRef = ClickTimeRefFactory.createLongRef(userNameView, "et_user_name")
        userNameView.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - userNameClickRef.element > 500L) {
                userNameClickRef.element = now
                // The entered name is written only to the view, and saveUserInfo reads it from
                // there.
                XPopup.Builder(this)
                    .asInputConfirm(
                        "","请输入姓名",null,null,object : OnInputConfirmListener {
                            override fun onConfirm(text: String?) {
                                text?.let {
                                    findViewById<TextView>(R.id.et_user_name).setText(it)
                                }
                            }
                        },null,R.layout.popup_input_normal_confirm)
                    .show()
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }
    }

    private fun saveUserInfo() {
        // The checks run in order name, age, gender, and only the first missing one is shown; a
        // name made only of spaces counts as missing.
        val userName=findViewById<TextView>(R.id.et_user_name).text.toString()
        var hintStr=""
        if (TextUtils.isEmpty(userName.trim())){
            hintStr="请输入姓名"
        }else if (TextUtils.isEmpty(age)){
            hintStr="请输入年龄"
        }else if (TextUtils.isEmpty(gender)){
            hintStr="请输入性别"
        }

        if (!TextUtils.isEmpty(hintStr)){
            showToast(hintStr)
        }else{
            // Disabled while the request is in flight and re-enabled in both callbacks, so repeat
            // taps cannot send a second request.
            findViewById<TextView>(R.id.tv_save_user_info).isEnabled=false
            // The name is trimmed again before sending.
            ApiClient.getInstance()?.editBasePersonalInformation(AppSettings.getInstance().getUid(),
                findViewById<TextView>(R.id.et_user_name).text.toString().trim(),gender,age,object :
                    ResultCallback<AddContactEntity?> {
                    override fun onSuccess(result: AddContactEntity?) {
                        findViewById<TextView>(R.id.tv_save_user_info).isEnabled=true
                        // If data or status is null, or the status is anything but "0", the button
                        // is re-enabled and nothing else happens.
                        result?.data?.let { data->
                            data.status?.let {  statusCode->
                                if("0".equals(statusCode)){
                                 // The completion flag is set before MainActivity starts, and
                                 // finish removes this page from the back stack.
                                 AppSettings.getInstance().setCompleteInfo(0)
                                    startActivity(Intent(this@EditPersonalLoginActivity, MainActivity::class.java))
                                    finish()
                                }
                            }
                        }
                    }

                    override fun onError(code: Int, msg: String?) {
                        findViewById<TextView>(R.id.tv_save_user_info).isEnabled=true
                        // Error display is left to the shared showActivityError extension.
                        this@EditPersonalLoginActivity.showActivityError(code, msg)
                    }
                })
        }
    }

    private fun showGenderPicker() {
        // The isInitialized check on the lateinit popup ensures it is built only once.
        if (!::genderPopup.isInitialized) {
            genderPopup = XPopup.Builder(this)

                .asCenterList("请选择性别", arrayOf("男", "女"), genderListener)
        }
        genderPopup.show()
    }

    /**
     * Initialized during construction, so it exists before any picker click. Position 0 sets
     * gender "1" with label 男, and position 1 sets "2" with label 女. The first setText shows the
     * picked text and is then overwritten with the same label.
     */
    private val genderListener = OnSelectListener { position, text ->
        findViewById<TextView>(R.id.tv_gender_value).setText(text)
        when(position){
            0 -> {
                gender="1"
                findViewById<TextView>(R.id.tv_gender_value).setText("男")
            }
            1 -> {
                gender="2"
                findViewById<TextView>(R.id.tv_gender_value).setText("女")
            }
        }
    }
}
