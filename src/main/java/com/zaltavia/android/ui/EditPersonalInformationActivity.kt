/*
 * Lets the signed-in user view and edit their personal profile, then saves it to the server
 * through ApiClient. initView injects routing arguments, starts an asynchronous profile fetch and
 * parses bundled region data into three parallel nested lists. initData wires one click handler
 * per field, and each handler is debounced with its own timestamp. Fetched values land in
 * userInfoData and in the string fields gender, age, height, weight, province, city, area, copd
 * and avatarUrl; the dialogs, the region picker and the avatar upload overwrite them, and
 * saveUserInfo sends them. A successful save refreshes the cached profile, broadcasts the new name
 * and closes the screen with RESULT_OK after a delay.
 */
package com.zaltavia.android.ui

import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import androidx.activity.result.contract.ActivityResultContracts

import app.base.BaseActivity

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.zaltavia.android.R
import com.zaltavia.android.callback.ResultCallback
import com.zaltavia.android.entity.AddContactEntity
import com.zaltavia.android.entity.ContactListEntity
import com.zaltavia.android.entity.UploadImageEntity
import com.zaltavia.android.entity.UserInfoEntity
import com.zaltavia.android.network.ApiClient
import com.zaltavia.android.network.showActivityError
import com.zaltavia.android.utils.AppSettings
import com.zaltavia.android.utils.AppLog
import com.zaltavia.android.utils.AppUtils
import com.zaltavia.android.utils.AppUtils2
import com.zaltavia.android.utils.FileCache
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.CenterListPopupView

import event.LiveDataBus

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.UUID

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener

import kotlinx.android.synthetic.main.activity_edit_personal_information.*

import com.lxj.xpopup.interfaces.OnSelectListener

@Route(path = "/app/editInformation")
class EditPersonalInformationActivity : BaseActivity() {

    /**
     * Log tag used by the date listener.
     */
    val tag = "ysEditPersonalInformation"
    /**
     * Request code matched in onActivityResult; the iv_head click handler uses imagePicker, so
     * that branch runs only for a result delivered with this code.
     */
    val imageRequestCode = 0x97

    /**
     * Profile as last fetched; null until fetchProfile succeeds. The input dialogs take their
     * prefill from it, so until then they open empty.
     */
    private var userInfoData: UserInfoEntity.UserInfoData? = null
    /**
     * Gender code sent on save: genderListener sets "1" for male and "2" for female. It stays
     * empty until the profile loads or a choice is made, and saveUserInfo will not save while it
     * is empty.
     */
    var gender: String = ""
    /**
     * Filled from the "contact" route argument by ARouter.inject; reading it before initView, or
     * when the argument is absent, throws because it is lateinit.
     */
    @Autowired(name="contact")
    lateinit var contact: ContactListEntity.ContactInfo

    /**
     * Weight, age and height hold the bare text the user typed, with no unit, apart from their
     * labels, which carry units. saveUserInfo requires age and height but not weight.
     */
    var weight: String = ""
    var age: String = ""
    var height: String = ""

    /**
     * Built on the first gender click and reused, so the list popup and its listener are created
     * only once.
     */
    private lateinit var centerListPopupView: CenterListPopupView

    /**
     * Province names. Index i here matches cities[i] and areas[i], which lets the picker's three
     * indices address all three lists.
     */
    var provinces: MutableList<String> = mutableListOf()
    /**
     * cities[i][j] is city j of province i.
     */
    var cities: MutableList<MutableList<String>> = mutableListOf()
    /**
     * areas[i][j][k] is district k of city j in province i.
     */
    var areas: MutableList<MutableList<MutableList<String>>> = mutableListOf()

    /**
     * Names chosen in the region picker or loaded from the profile. They are sent separately on
     * save, while tv_area shows them joined.
     */
    var province: String = ""
    var city: String = ""
    var area: String = ""

    /**
     * Full image URL of the avatar. It comes from the profile, is replaced after a successful
     * upload, and is sent unchanged on save.
     */
    var avatarUrl: String = ""
    /**
     * "1" means yes and "0" means no for the COPD question; defaults to "0".
     */
    var copd: String = "0"

    /**
     * month arrives zero-based, so it is shifted by one: year 2021, month 0, day 5 is shown as
     * "2021-1-5", without zero padding.
     */
    private var dateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
        AppLog.debugWithTag(tag, "year:$year month:${month + 1} day:$dayOfMonth")
        tv_birthday.text = "$year-${month + 1}-$dayOfMonth"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_edit_personal_information
    }

    override fun onBeforeSetup() {
    }

    override fun initView() {
        // Must run before anything reads contact, since it fills the @Autowired field.
        ARouter.getInstance().inject(this)

        // Returns at once and the profile arrives later on the callback, so the region parsing
        // below does not wait for it.
        fetchProfile()

        // 加载城市数据
        val cityArray = AppUtils2.loadCities(this@EditPersonalInformationActivity)
        // If loadCities gives null, the three lists stay empty. Each province object is read as a
        // "name" plus a "city" array, and each city as a "name" plus an "area" array of plain
        // strings; a missing name becomes "". Every province adds exactly one entry to each of
        // provinces, cities and areas, which keeps their indices aligned.
        cityArray?.let {
            for (i in 0 until it.length()) {
                val provinceObj = it.getJSONObject(i)
                provinces.add(provinceObj.optString("name", ""))

                // Every province and city entry must carry these arrays: optJSONArray gives null
                // for a missing key, and the loop calls length() on the result.
                val cityArray = provinceObj.optJSONArray("city")
                val cityList: MutableList<String> = mutableListOf()
                val areaList: MutableList<MutableList<String>> = mutableListOf()

                for (j in 0 until cityArray.length()) {
                    val cityObj = cityArray.getJSONObject(j)
                    cityList.add(cityObj.optString("name", ""))

                    val areaArray = cityObj.optJSONArray("area")
                    val areaSubList: MutableList<String> = mutableListOf()
                    for (k in 0 until areaArray.length()) {
                        areaSubList.add(areaArray.optString(k))
                    }
                    areaList.add(areaSubList)
                }

                cities.add(cityList)
                areas.add(areaList)
            }
        }
    }

    override fun initData() {
        // 性别选择，每个控件单独计时防止重复点击
        var genderLastClick = 0L
        // Each handler keeps its own last-accepted time in a local captured by the lambda, so a
        // fast click on one field does not block another. A click runs only when more than 500 ms
        // have passed since the last accepted one: with the last accepted at 1000, a click at 1400
        // is logged and ignored, while one at 1600 runs. Ignored clicks do not move the timestamp.
        // The same pattern repeats for every handler below.
        tv_gender_value.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - genderLastClick > 500) {
                genderLastClick = currentTime
                showGenderDialog()
            } else {
                AppLog.debugWithTag("onClick","点击过快，取消触发")
            }
        }

        var saveLastClick = 0L
        tv_save_user_info.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - saveLastClick > 500) {
                saveLastClick = currentTime
                saveUserInfo()
            } else {
                AppLog.debugWithTag("onClick","点击过快，取消触发")
            }
        }

        // 是否有慢阻肺病症
        var copdLastClick = 0L
        ll_copd.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - copdLastClick > 500) {
                copdLastClick = currentTime
                showCopdDialog()
            } else {
                AppLog.debugWithTag("onClick","点击过快，取消触发")
            }
        }

        //返回
        var backLastClick = 0L
        iv_back.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - backLastClick > 500) {
                backLastClick = currentTime
                finish()
            } else {
                AppLog.debugWithTag("onClick","点击过快，取消触发")
            }
        }

        var birthdayLastClick = 0L

        tv_birthday.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - birthdayLastClick > 500) {
                birthdayLastClick = currentTime
                // Prefills with the stored card_no rather than the current text of tv_birthday.
                // The confirmed text is written into tv_birthday, which saveUserInfo later sends
                // in the birthday slot.
                var cardNumber = userInfoData?.card_no
                if (TextUtils.isEmpty(cardNumber)) {
                    cardNumber = ""
                }
                val birthday =
                    XPopup.Builder(this@EditPersonalInformationActivity)
                        .asInputConfirm(
                            "",
                            "请输入身份证号",
                            cardNumber,
                            null,
                            { text ->
                                if (text != null) {
                                    // Only the label changes here; no field backs this value, so
                                    // the save reads it back from the view.
                                    tv_birthday!!.text = text
                                }
                            },
                            null,
                            R.layout.popup_input_number_confirm
                        )
                birthday.show()
            } else {
                AppLog.debugWithTag("onClick","点击过快，取消触发")
            }
        }

        // 体重
        var weightLastClick = 0L
        tv_body_weight.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - weightLastClick > 500) {
                weightLastClick = currentTime
                // The prefill is the fetched weight, not the weight field, so a value entered
                // earlier on this screen is not shown when the dialog reopens. Age and height
                // behave the same way.
                var weightInfo = userInfoData?.weight
                if (TextUtils.isEmpty(weightInfo)) {
                    weightInfo = ""
                }
                val bodyWeight =
                    XPopup.Builder(this@EditPersonalInformationActivity)
                        .asInputConfirm(
                            "",
                            "请输入体重(单位:斤)",
                            weightInfo,
                            null,
                            { text ->
                                if (text != null) {
                                    // Keeps the bare number for the request and adds the unit only
                                    // to the label: entering 120 stores "120" and shows "120斤".
                                    weight = text
                                    tv_body_weight!!.text = "${text}斤"
                                }
                            },
                            null,
                            R.layout.popup_input_number_confirm
                        )
                bodyWeight.show()
            } else {
                AppLog.debugWithTag("onClick","点击过快，取消触发")
            }
        }

        // 年龄
        var ageLastClick = 0L
        tv_age_value.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - ageLastClick > 500) {
                ageLastClick = currentTime
                var ageInfo = userInfoData?.age
                if (TextUtils.isEmpty(ageInfo)) {
                    ageInfo = ""
                }
                val bodyAge =
                    XPopup.Builder(this@EditPersonalInformationActivity)
                        .asInputConfirm(
                            "",
                            "请输入年龄",
                            ageInfo,
                            null,
                            { text ->
                                if (text != null) {
                                    // Age is stored and shown without a unit.
                                    age = text
                                    tv_age_value!!.text = text
                                }
                            },
                            null,
                            R.layout.popup_input_number_confirm
                        )
                bodyAge.show()
            } else {
                AppLog.debugWithTag("onClick","点击过快，取消触发")
            }
        }

        // 身高
        var heightLastClick = 0L
        tv_body_height.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - heightLastClick > 500) {
                heightLastClick = currentTime
                var heightInfo = userInfoData?.height
                if (TextUtils.isEmpty(heightInfo)) {
                    heightInfo = ""
                }
                val bodyHeight =
                    XPopup.Builder(this@EditPersonalInformationActivity)
                        .asInputConfirm(
                            "",
                            "请输入身高(单位:厘米)",
                            heightInfo,
                            null,
                            { text ->
                                if (text != null) {
                                    // Same split as weight: "170" is stored and "170厘米" is shown.
                                    height = text
                                    tv_body_height!!.text = "${text}厘米"
                                }
                            },
                            null,
                            R.layout.popup_input_number_confirm
                        )
                bodyHeight.show()
            } else {
                AppLog.debugWithTag("onClick","点击过快，取消触发")
            }
        }

        // 医生
        var doctorLastClick = 0L
        // The doctor name uses the plain-text layout rather than the numeric one. Like name,
        // address and medical history, it lives only in its view until the save reads it back.
        tv_doctor.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - doctorLastClick > 500) {
                doctorLastClick = currentTime
                var doctor = userInfoData?.doctor
                if (TextUtils.isEmpty(doctor)) {
                    doctor = ""
                }
                val contacts =
                    XPopup.Builder(this@EditPersonalInformationActivity)
                        .asInputConfirm(
                            "",
                            "请输入医生姓名",
                            doctor,
                            null,
                            { text ->
                                if (text != null) {
                                    tv_doctor!!.text = text
                                }
                            },
                            null,
                            R.layout.popup_input_normal_confirm
                        )
                contacts.show()
            } else {
                AppLog.debugWithTag("onClick","点击过快，取消触发")
            }
        }

        // 姓名
        var userNameLastClick = 0L
        et_user_name.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - userNameLastClick > 500) {
                userNameLastClick = currentTime
                // isNullOrEmpty turns a missing nickname into an empty prefill.
                var name =
                    if (userInfoData?.nickname.isNullOrEmpty()) "" else userInfoData?.nickname
                val inputUserName =
                    XPopup.Builder(this@EditPersonalInformationActivity)
                        .asInputConfirm(
                            "",
                            "请输入姓名",
                            name,
                            null,
                            { text ->
                                if (text != null) {
                                    et_user_name!!.text = text
                                }
                            },
                            null,
                            R.layout.popup_input_normal_confirm
                        )
                inputUserName.show()
            } else {
                AppLog.debugWithTag("onClick","点击过快，取消触发")
            }
        }

        // 地址
        var addressLastClick = 0L
        et_address.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - addressLastClick > 500) {
                addressLastClick = currentTime
                var address =
                    if (userInfoData?.address.isNullOrEmpty()) "" else userInfoData?.address
                val inputAddress =
                    XPopup.Builder(this@EditPersonalInformationActivity)
                        .asInputConfirm(
                            "",
                            "请输入详细地址",
                            address,
                            null,
                            { text ->
                                if (text != null) {
                                    et_address!!.text = text
                                }
                            },
                            null,
                            R.layout.popup_input_normal_confirm
                        )
                inputAddress.show()
            } else {
                AppLog.debugWithTag("onClick","点击过快，取消触发")
            }
        }

        // 病史
        var medicalHistoryLastClick = 0L
        et_medical_history.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - medicalHistoryLastClick > 500) {
                medicalHistoryLastClick = currentTime
                var medicalHistory =
                    if (userInfoData?.medical_history.isNullOrEmpty()) "" else userInfoData?.medical_history
                val contacts =
                    XPopup.Builder(this@EditPersonalInformationActivity)
                        .asInputConfirm(
                            "",
                            "请输入病史",
                            medicalHistory,
                            null,
                            { text ->
                                if (text != null) {
                                    et_medical_history!!.text = text
                                }
                            },
                            null,
                            R.layout.popup_input_normal_confirm
                        )
                contacts.show()
            } else {
                AppLog.debugWithTag("onClick","点击过快，取消触发")
            }
        }

        // 省市区选择
        var areaLastClick = 0L
        // The picker relies on the lists filled in initView and is built fresh on every accepted
        // click.
        tv_area.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - areaLastClick > 500) {
                areaLastClick = currentTime
                showAreaPicker()
            } else {
                AppLog.debugWithTag("onClick","点击过快，取消触发")
            }
        }

        // 头像上传
        var headLastClick = 0L
        iv_head.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - headLastClick > 500) {
                headLastClick = currentTime
                // Opens the system content picker filtered to images; the result comes back
                // through imagePicker to onImagePicked.
                imagePicker.launch("image/*")
            } else {
                AppLog.debugWithTag("onClick","点击过快，取消触发")
            }
        }
    }

    override fun bindEvents() {
    }

    /**
     * Acts only on results carrying imageRequestCode. A missing intent or URI throws inside the
     * try, and the catch re-enables iv_head.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == imageRequestCode) {
            try {
                val selectedImage = data!!.data
                AppLog.debug("selected image uri:$selectedImage")
                val imageStream = contentResolver.openInputStream(selectedImage!!)
                uploadAvatar(imageStream)
            } catch (e: Exception) {
                iv_head.isEnabled = true
                e.printStackTrace()
            }
        }
    }

    /**
     * Registered in a property initializer. That runs during construction, before the activity is
     * started, as the Activity Result API requires. A null uri means the user backed out.
     */
    val imagePicker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        onImagePicked(uri)
    }

    /**
     * use closes the stream once uploadAvatar returns. Decoding has finished by then, because it
     * is synchronous and only the saved file goes to the network. A null stream from
     * openInputStream skips the upload.
     */
    private fun onImagePicked(uri: Uri?) {
        uri?.let {
            try {
                contentResolver.openInputStream(it)?.use { imageStream ->
                    uploadAvatar(imageStream)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Decodes the stream, shrinks it into a cached JPEG file via saveBitmapToFile, then uploads
     * the file. iv_head is disabled while the request is in flight and re-enabled on error, on
     * success, or if decoding or saving throws. If no file results, nothing is uploaded and no
     * toast is shown.
     */
    private fun uploadAvatar(imageStream: InputStream?) {
        if (imageStream != null) {
            try {
                val options = BitmapFactory.Options()
                // RGB_565 stores two bytes per pixel instead of four, which halves the decoded
                // bitmap's memory; it has no alpha channel, which the JPEG output does not keep
                // anyway.
                options.inPreferredConfig = Bitmap.Config.RGB_565
                val imageFile: File? =
                    saveBitmapToFile(BitmapFactory.decodeStream(imageStream, null, options))
                imageFile?.let { file ->
                    showToast("正在上传图片...")
                    iv_head.isEnabled = false

                    val client = ApiClient.getInstanceOrNull()
                    if (client != null) {
                        client.uploadImage(file, object : ResultCallback<UploadImageEntity?> {
                            override fun onError(code: Int, msg: String?) {
                                showToast("上传图片失败！")
                                iv_head.isEnabled = true
                            }

                            override fun onSuccess(result: UploadImageEntity?) {
                                iv_head.isEnabled = true
                                // Only a non-null body with status "0" counts as success; any
                                // other status leaves avatarUrl and the image unchanged and shows
                                // no message.
                                if (result != null && result.data != null && result.data.status != null) {
                                    if ("0" == result.data.status) {
                                        showToast("图片上传成功")
                                        // Corner radius of 10 pixels for the displayed avatar.
                                        val transformation = RoundedCorners(10)

                                        // The server returns host and path separately; joined,
                                        // they form the URL that saveUserInfo later sends.
                                        avatarUrl =
                                            result.data.img_domain + result.data.img_source

                                        Glide.with(this@EditPersonalInformationActivity)
                                            .load(result.data.img_domain + result.data.img_source)
                                            .transform(transformation)
                                            .into(iv_head)
                                    }
                                }
                            }
                        })
                    }
                }
            } catch (e: Exception) {
                iv_head.isEnabled = true
                e.printStackTrace()
            }
        }
    }

    //保存用户信息
    private fun saveUserInfo(){
        // Validates in a fixed order and stops at the first failure with a toast: the region
        // label, the trimmed name, then the age, height and gender fields (not their labels).
        // Weight, birthday, address, doctor and history may be empty. Text entries are read from
        // their views, while numbers and codes come from the backing fields.
        val areaInfo = tv_area.text.toString()
        if (TextUtils.isEmpty(areaInfo)) {
            showToast("请选择所在地区")
            return;
        }

        val name = et_user_name.text.toString()
        if (TextUtils.isEmpty(name.trim())) {
            showToast("请输入姓名")
            return;
        }

        if (TextUtils.isEmpty(age)) {
            showToast("请输入年龄")
            return;
        }

        if (TextUtils.isEmpty(height)) {
            showToast("请输入身高")
            return;
        }

        if (TextUtils.isEmpty(gender)) {
            showToast("请输入性别")
            return;
        }
        //网络请求保存用户信息
        ApiClient.getInstanceOrNull()?.updatePersonalInformation(
            AppSettings.getInstance().getUid(),
            et_user_name.text.toString().trim(),
            gender,
            tv_birthday.text.toString(),
            et_address.text.toString().trim(),
            height,
            weight,
            age,
            avatarUrl,
            et_medical_history.text.toString().trim(),
            tv_doctor.text.toString().trim(),
            province,
            city,
            area,
            copd,
            object : ResultCallback<AddContactEntity?> {
                // A failed request re-enables the save button and reports the error through the
                // shared handler.
                override fun onError(code: Int, msg: String?) {
                    tv_save_user_info.isEnabled = true
                    showActivityError(this@EditPersonalInformationActivity, code, msg)
                }

                override fun onSuccess(result: AddContactEntity?) {
                    if (result != null && result.data != null && result.data.status != null) {
                        // On status "0" it refreshes the cached profile and stores the new name.
                        // It also disables the button so the save cannot be repeated during the
                        // delay, shows the server message, then reports RESULT_OK and finishes
                        // after AppUtils.delayMillis. Any other status does nothing.
                        if ("0" == result.data.status) {
                            loadUserInfo(AppSettings.getInstance().getUid())
                            AppSettings.getInstanceOrNull()?.saveUsername(et_user_name.text.toString().trim())
                            tv_save_user_info.isEnabled = false
                            this@EditPersonalInformationActivity.showToast(result.data.msg)
                            // The delayed task is posted to the main looper, so setResult and
                            // finish run on the UI thread.
                            Handler(Looper.getMainLooper()).postDelayed(
                                {
                                    setResult(RESULT_OK)
                                    finish()
                                },
                                AppUtils.delayMillis
                            )
                        }
                    }
                }

            })
    }

    //显示是否有慢阻肺病症
    private fun showCopdDialog() {
        // Position 0 maps to "1" (yes) and position 1 to "0" (no). The label is derived from copd
        // afterwards, so it matches what will be sent.
        XPopup.Builder(this)
            .asCenterList(
                "是否有慢阻肺病症", arrayOf("是", "否"), { position, text ->
                    when (position) {
                        0 -> {
                            copd = "1"
                        }
                        1 -> {
                            copd = "0"
                        }
                    }
                    tv_copd.text = if ("1" == copd) "是" else "否"
                }

            )
            .show()

    }

    //显示性别选择
    private fun showGenderDialog() {
        // isInitialized guards the lateinit popup so it is built on the first call only; later
        // calls reshow the same instance with the same listener.
        if (!::centerListPopupView.isInitialized) {
            centerListPopupView =  XPopup.Builder(this)
                .asCenterList("请选择性别", arrayOf("男", "女"), genderListener)
        }

        centerListPopupView.show()
    }

    /**
     * Sets the label from the list text first, then overwrites it with the fixed word for the
     * position. Position 0 gives gender "1" and position 1 gives "2".
     */
    private val genderListener = OnSelectListener { position: Int, text: String? ->
        tv_gender_value.text = text
        when (position) {
            0 -> {
                gender = "1"
                tv_gender_value.text = "男"
            }
            1 -> {
                gender = "2"
                tv_gender_value.text = "女"
            }
        }
    }

    /**
     * The three indices from the select listener index the parallel lists. For example, selection
     * (2, 0, 3) gives provinces[2], cities[2][0] and areas[2][0][3], and the label shows them
     * joined without separators. The change listener is left empty.
     */
    private fun showAreaPicker() {
        val pvOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, options2, options3, v ->
            province = provinces[options1]
            city = cities[options1][options2]
            area = areas[options1][options2][options3]
            tv_area!!.setText("${province}${city}${area}")
        })
            .setTitleText("城市选择")
            .setOptionsSelectChangeListener { provinceIndex, cityIndex, districtIndex ->
            }
            .build<String>()

        // Hands the three lists to the picker as its three levels, which is why their indices must
        // stay aligned.
        pvOptions.setPicker(provinces as MutableList<String>?, cities as MutableList<MutableList<String>>?, areas as MutableList<MutableList<MutableList<String>>>?)
        pvOptions.show()
    }

    /**
     * Scales and crops the bitmap through AppUtils2.scaleAndCropBitmap with 300, compresses it to
     * JPEG at quality 100 in memory, and writes the bytes into FileCache under a fresh random
     * name. Returns null when scaling yields no bitmap or the write throws IOException, and the
     * caller then uploads nothing.
     */
    fun saveBitmapToFile(bmp: Bitmap?): File? {
        var tmpBmp = bmp
        tmpBmp = AppUtils2.scaleAndCropBitmap(tmpBmp, 300)
        if (tmpBmp == null) {
            return null
        }

        // The whole JPEG is held in memory before it is written.
        val baos = ByteArrayOutputStream()
        tmpBmp.compress(Bitmap.CompressFormat.JPEG, 100, baos) //第一个参数 格式，第二个参数：图片质量，第三个参数：输出流
        //存储图片名
        val name = generateAvatarUrl()

        // save image
        return try {
            // The path lookup uses the same name, so the returned File points at the bytes just
            // written.
            FileCache.getInstance().saveByteStream(name, baos) //save files to local path
            val path = FileCache.getInstance().getFilePath(name)
            File(path)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Joins a fixed prefix, a random UUID and ".png"; the random part gives each saved avatar its
     * own cache name. It serves only as the cache key, not as the URL that saveUserInfo sends.
     */
    fun generateAvatarUrl(): String {
        return "http://localhost/images/" + UUID.randomUUID().toString() + ".png"
    }

    /**
     * Fills userInfoData, the backing fields and every label from the server profile. Labels show
     * unit suffixes while backing fields hold bare values, and any gender other than "1" is shown
     * as female. Errors go to the shared handler and leave the fields at their defaults.
     */
    private fun fetchProfile() {
        ApiClient.getInstanceOrNull()?.getUserInfo(AppSettings.getInstance().getUid(), object : ResultCallback<UserInfoEntity?> {
            override fun onSuccess(result: UserInfoEntity?) {
                result?.data?.let { userInfoData ->
                    this@EditPersonalInformationActivity.userInfoData = userInfoData
                    et_user_name!!.text = userInfoData.nickname
                    tv_birthday.text = userInfoData.card_no
                    gender = userInfoData.gender
                    if (gender == "1") {
                        tv_gender_value.text = "男"
                    } else {
                        tv_gender_value.text = "女"
                    }
                    et_address.text = userInfoData.address
                    tv_age_value.text = userInfoData.age
                    // Keeps the existing avatar URL, so a save without a new upload sends it back
                    // unchanged.
                    avatarUrl = userInfoData.avatar
                    age = userInfoData.age
                    province = userInfoData.province
                    city = userInfoData.city
                    area = userInfoData.district
                    copd = userInfoData.copd
                    tv_copd.text = if ("1" == copd) "是" else "否"
                    // The region label is the three names joined, matching what the picker writes.
                    tv_area.text = "${province}" + "${city}" + "$area"
                    height = userInfoData.height
                    tv_body_height.text = "${userInfoData.height}厘米"
                    weight = userInfoData.weight
                    tv_body_weight.text = "${userInfoData.weight}斤"
                    et_medical_history.text = userInfoData.medical_history
                    tv_doctor.text = userInfoData.doctor
                }
            }

            override fun onError(code: Int, msg: String?) {
                showActivityError(this@EditPersonalInformationActivity, code, msg)
            }
        })
    }

    /**
     * Called after a successful save. It refetches the profile, stores it in AppSettings and posts
     * the trimmed name to LiveDataBus so observers of that channel receive it. Errors are ignored.
     */
    private fun loadUserInfo(uid: String){
        ApiClient.getInstanceOrNull()?.getUserInfo(uid, object : ResultCallback<UserInfoEntity?> {
            override fun onError(code: Int, msg: String?) {
            }

            override fun onSuccess(result: UserInfoEntity?) {
                if (result != null) {
                    AppSettings.getInstance().saveUserInfoEntity(result)

                    LiveDataBus.userNameData().post(et_user_name.text.toString().trim())
                }
            }
        })
    }
}
