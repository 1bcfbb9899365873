/*
 * Keeps the signed-in user's profile, device binding, check limits and UI flags in one shared
 * instance, with a cached field in front of SharedPreferences reached through PreferenceHelper.
 * Most getters return the cached field and fill it from preferences when it is empty or holds a
 * sentinel. Save methods write preferences with a synchronous commit and usually update the cache
 * too. Some values live only in memory and fall back to their defaults on every process start.
 * Detection settings are stored as one comma-separated string of "id#show#warn" entries, written
 * by saveDetections and saveDetection and reconciled by mergeDetections. Reads use requireInstance
 * and writes use getOrCreateInstance, so PreferenceHelper must be set up before any getter that
 * loads from storage.
 */
package com.zaltavia.android.utils

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.zaltavia.android.entity.ConfigEntity
import com.zaltavia.android.entity.DetectionEntity
import com.zaltavia.android.entity.LoginEntity
import com.zaltavia.android.entity.UserInfoEntity
import com.zaltavia.android.ui.MainActivity

/**
 * The private constructor makes the companion's getInstance the only way to get an instance, so
 * every caller shares one set of cached fields.
 */
class AppSettings private constructor() {

    /**
     * Cached copies of stored values. An empty string means "not loaded", so the matching getter
     * reads preferences on every call until it gets a non-empty value.
     */
    private var uid: String = ""
    private var username: String = ""
    private var mobile: String = ""
    private var avatar: String = ""
    private var token: String = ""
    private var age: String = ""
    private var gender: String = ""
    private var lat: String = ""
    private var lng: String = ""
    /**
     * Set only by saveUserInfoEntity and cleared by clearUserData. No getter here loads it from
     * preferences, so after a restart it stays empty until saveUserInfoEntity runs.
     */
    private var merchantId: String = ""

    /**
     * Preference keys. Other keys such as "uid", "token" and "image" are written as literals
     * below, and each read must spell its key exactly as the matching write does.
     */
    private val detectionKey: String = "detection"
    private val relationKey: String = "relation"
    private val waveformKey: String = "waveform"
    private val bindKey: String = "bind"
    private val macCodeKey: String = "binding_mac_code"
    private val uploadLogKey: String = "upload_log"
    private val maxCheckTimeKey = "maxCheckTime"
    private val maxCheckTimeLongKey = "maxCheckTimeLong"
    private val warningRecordKey = "is_warning_record"
    private val checkToastKey = "checkToast"
    private val reportWaitingTimeShortKey = "report_waiting_time_short"
    private val reportWaitingTimeLongKey = "report_waiting_time_long"
    private val temperatureOffsetKey = "temperature_offset"
    /**
     * Lazily loaded by getRingImg and getCheckToast; getRingImageValue and getCheckToastRaw return
     * them without loading.
     */
    private var ringImg: String = ""
    private var checkToast: String = ""

    /**
     * Display and alarm flags held only in memory, set by applyConfig or their setters and empty
     * until then.
     */
    private var lockLandscape = ""
    private var lockVertical = ""
    private var topAlarm = ""
    private var weChatAlarm = ""

    private var macCode = ""

    /**
     * Memory-only, so each process start resets it to 60 until setCheckInterval runs.
     */
    private var checkInterval: Int = 60
    private var tabInfos: MutableList<ConfigEntity.TabInfo>? = null
    private var mainActivity: MainActivity? = null
    private var ecgWaveform: Int = 1000
    /**
     * -1 marks "not loaded yet" for getWarningRecord.
     */
    private var warningRecord: Int = -1
    /**
     * -1 marks "not loaded yet"; getTemperatureOffset reloads while the value is below zero.
     */
    private var temperatureOffset: Int = -1   //温度补偿
    private var breatheWaveformStart: Int = 0
    private var breatheWaveformEnd: Int = 50
    private var signalMultiple: Int = 1
    /**
     * isUploadLogEnabled reports only this field, which starts false. The stored flag reaches it
     * only when a caller passes loadUploadLog's result to setUploadLog.
     */
    private var uploadLog: Boolean = false

    private var breatheCompensation = 0

    /**
     * Memory-only pair. saveCheckConfig overwrites both even when no preference store is
     * available.
     */
    private var maxBatteryPercentage = 4000
    private var minBatteryPercentage = 3000



    /**
     * Read from preferences on every call and never cached; 3600 is the fallback passed to getInt.
     */
    fun getMaxCheckTime(): Int {
        return PreferenceHelper.requireInstance().getInt(maxCheckTimeKey, 3600)
    }

    fun setMinBatteryPercentage(minBatteryPercentage: Int){
        this.minBatteryPercentage = minBatteryPercentage
    }

    fun getMinBatteryPercentage(): Int{
        return this.minBatteryPercentage
    }

    /**
     * Joins the entries with commas, e.g. ["a","b"] becomes "a,b" and an empty list becomes "". An
     * entry that contains a comma comes back from getRelationships as two entries.
     */
    fun saveRelationships(relationships: MutableList<String>) {
        val buffer: StringBuffer = StringBuffer()
        relationships.forEachIndexed { index, s ->
            if(index != 0){
                buffer.append(",")
            }
            buffer.append(s)
        }
        // Writes go through getOrCreateInstance. When it returns null, this save does nothing and
        // raises no error.
        val preferenceStore = PreferenceHelper.getOrCreateInstance()
        preferenceStore?.let {
            val editor = it.preferences.edit()
            editor.putString(relationKey, buffer.toString())
            editor.commit()
        }
    }

    /**
     * Only saveUserInfoEntity writes "mobile", so this stays empty for a user who only went
     * through saveLogin or saveLoginInfo.
     */
    fun getMobile(): String {
        if (TextUtils.isEmpty(mobile)) {
            mobile = PreferenceHelper.requireInstance().getString("mobile")
        }
        return mobile
    }

    //远程调试标记
    fun setRemoteControl(remoteControl: Int) {
        val preferenceStore = PreferenceHelper.getOrCreateInstance()
        preferenceStore?.let {
            val editor = it.preferences.edit()
            editor.putInt("is_remote_control", remoteControl)
            editor.commit()
        }
    }


    /**
     * Reverses saveRelationships: "a,b" gives ["a","b"]. Kotlin's split always returns at least
     * one element, so an empty stored string gives a one-element array holding "".
     */
    fun getRelationships(): Array<String>? {
        val split = PreferenceHelper.requireInstance().getString(relationKey).split(",")
        if(split.isNotEmpty()){
            var result: Array<String?> = arrayOfNulls(split.size) // Array of nullable String
            split.forEachIndexed { index, s ->
                result[index] = s }
            // Every slot was filled from split, so no null is left when the array is treated as
            // non-null.
            return result as Array<String>
        } else{
            return null
        }

    }

    /**
     * Empty input is ignored, so a stored image is never overwritten with an empty one. Otherwise
     * both the cache and preferences are updated.
     */
    fun saveRingImg(ringImg: String) {
        if (TextUtils.isEmpty(ringImg)) {
            return
        }
        this.ringImg = ringImg
        val preferenceStore = PreferenceHelper.getOrCreateInstance()
        preferenceStore?.let {
            val editor = it.preferences.edit()
            editor.putString("ring_img", ringImg)
            editor.commit()
        }
    }

    fun getRemoteControl(): Int {
        return PreferenceHelper.requireInstance().getInt("is_remote_control", 0)
    }

    /**
     * Memory only; the next process start reads "ring_img" again through getRingImg.
     */
    fun setRingImg(x: String) {
        ringImg = x
    }

    fun getReportWaitingTimeLong(): Int {
        return PreferenceHelper.requireInstance().getInt(reportWaitingTimeLongKey, 0)
    }

    fun setSignalMultiple(signalMultiple: Int) {
        this.signalMultiple = signalMultiple
    }

    fun getReportWaitingTimeShort(): Int {
        return PreferenceHelper.requireInstance().getInt(reportWaitingTimeShortKey, 0)
    }

    fun setTabInfos(tabInfos: MutableList<ConfigEntity.TabInfo>?) {
        this.tabInfos = tabInfos
    }

    fun getRingImg(): String {
        if (TextUtils.isEmpty(ringImg)) {
            ringImg = PreferenceHelper.requireInstance().getString("ring_img")
        }
        return ringImg
    }

    //完善信息标记
    fun setCompleteInfo(complete: Int) {
        // No field caches this flag; getCompleteInfo reads it back from preferences with -1 as the
        // fallback.
        val preferenceStore = PreferenceHelper.getOrCreateInstance()
        preferenceStore?.let {
            val editor = it.preferences.edit()
            editor.putInt("is_complete_info", complete)
            editor.commit()
        }
    }

    /**
     * Returns the cache without loading, so it is empty until saveRingImg, setRingImg or
     * getRingImg has filled it.
     */
    fun getRingImageValue(): String {
        return ringImg
    }

    /**
     * Writes the completion flag and three profile strings in one commit. The nickname is stored
     * under "username". The cached fields change only when a preference store is available.
     */
    fun saveUserInfo(isCompleteInfo: Int, age: String, nickname: String, gender: String) {
        val preferenceStore = PreferenceHelper.getOrCreateInstance()
        preferenceStore?.let {
            val editor = it.preferences.edit()
            editor.putInt("is_complete_info", isCompleteInfo)
            editor.putString("username", nickname)
            this.username = nickname
            editor.putString("age", age)
            this.age = age
            editor.putString("gender", gender)
            this.gender = gender
            editor.commit()
        }
    }

    fun getSignalMultiple(): Int {
        return signalMultiple
    }

    /**
     * Updates both the in-memory flag read by isUploadLogEnabled and the stored flag read by
     * loadUploadLog.
     */
    fun saveUploadLog(uploadLog: Boolean) {
        this.uploadLog = uploadLog
        val preferenceStore = PreferenceHelper.getOrCreateInstance()
        preferenceStore?.let {
            val editor = it.preferences.edit()
            editor.putBoolean(uploadLogKey, uploadLog)
            editor.commit()
        }
    }

    fun getTabInfos(): MutableList<ConfigEntity.TabInfo>? {
        return tabInfos
    }

    fun setUploadLog(b: Boolean) {
        this.uploadLog = b
    }

    /**
     * Example: with 3 stored, the first call loads 3 and later calls return the cache. With -2
     * stored, every call reads preferences again and still returns -2.
     */
    fun getTemperatureOffset(): Int {
        if(temperatureOffset < 0){
            temperatureOffset = PreferenceHelper.requireInstance().getInt(temperatureOffsetKey, 0)
        }
        return temperatureOffset
    }

    fun setCheckInterval(value: Int) {
        checkInterval = value
    }

    /**
     * Lazily loaded. saveLogin, saveLoginInfo and clearUserData keep this cache in step with
     * storage.
     */
    fun getToken(): String {
        if (TextUtils.isEmpty(token)) {
            token = PreferenceHelper.requireInstance().getString("token")
        }
        return token
    }

    // Only writes when a username is already cached
    fun saveUsername(name: String) {
        if (TextUtils.isEmpty(username)) {
            return
        }
        val preferenceStore = PreferenceHelper.getOrCreateInstance()
        preferenceStore?.let {
            val editor = it.preferences.edit()
            editor.putString("username", name)
            editor.commit()
        }
    }

    fun getUid(): String {
        if (TextUtils.isEmpty(uid)) {
            uid = PreferenceHelper.requireInstance().getString("uid")
        }
        return uid
    }

    fun setWarningRecord(value: Int) {
        warningRecord = value
    }

    /**
     * Does not consult preferences; see loadUploadLog for the stored value.
     */
    fun isUploadLogEnabled(): Boolean {
        return uploadLog
    }

    /**
     * Same comma-joined format as saveRelationships, stored under waveformKey and read back by
     * getWaveform.
     */
    fun saveWaveform(waveform: MutableList<String>) {
        val buffer: StringBuffer = StringBuffer()
        waveform.forEachIndexed { index, s ->
            if(index != 0){
                buffer.append(",")
            }
            buffer.append(s)
        }
        val preferenceStore = PreferenceHelper.getOrCreateInstance()
        preferenceStore?.let {
            val editor = it.preferences.edit()
            editor.putString(waveformKey, buffer.toString())
            editor.commit()
        }
    }

    fun getCheckInterval(): Int {
        return checkInterval
    }

    fun setLockLandscape(isLockLandscape: String) {
        lockLandscape = isLockLandscape
    }

    fun getUsername(): String {
        if (TextUtils.isEmpty(username)) {
            username = PreferenceHelper.requireInstance().getString("username")
        }
        return username
    }

    fun setLockVertical(isLockVertical: String) {
        lockVertical = isLockVertical
    }

    /**
     * After the first load the field holds the stored value, or 0 when the key is absent. It then
     * stays cached unless the stored value is itself -1.
     */
    fun getWarningRecord(): Int {
        if (warningRecord == -1) {
            warningRecord = PreferenceHelper.requireInstance().getInt(warningRecordKey, 0)
        }
        return warningRecord
    }

    /**
     * Returns the raw field, which is -1 until getWarningRecord, setWarningRecord or
     * saveCheckConfig has set it.
     */
    fun getWarningRecordValue(): Int {
        return warningRecord
    }

    /**
     * Mirrors getRelationships for waveformKey; an empty stored string gives [""].
     */
    fun getWaveform(): Array<String>? {
        val split = PreferenceHelper.requireInstance().getString(waveformKey).split(",")
        if(split.isNotEmpty()){
            var result: Array<String?> = arrayOfNulls(split.size) // Array of nullable String
            split.forEachIndexed { index, s ->
                result[index] = s }
            return result as Array<String>
        } else{
            return null
        }
    }

    fun setTopAlarm(isTopAlarm: String) {
        topAlarm = isTopAlarm
    }

    fun setWeChatAlarm(isWeChatAlarm: String) {
        weChatAlarm = isWeChatAlarm
    }

    private var privacyAgreed: Boolean = false
    /**
     * The field starts false, so isPrivacyAgreed and isPrivacyAgreedCached reflect the stored
     * choice only after this runs or savePrivacyAgreed is called.
     */
    fun loadPrivacyAgreement(){
        privacyAgreed = PreferenceHelper.requireInstance().getBoolean("has_agree_privacy_protocol", false)
        AppLog.debug("是否已经同意隐私协议 = $privacyAgreed")
    }

    /**
     * && short-circuits, so toInt runs only on a non-empty, digits-only string. "" and "12a" give
     * false, "1" gives false, and "2" gives true.
     */
    fun isMerchantIdValid(): Boolean{
        return !TextUtils.isEmpty(merchantId) && TextUtils.isDigitsOnly(merchantId) && merchantId.toInt() > 1
    }

    fun isPrivacyAgreed(): Boolean {
        return privacyAgreed
    }

    /**
     * Defaults to true until saveFirstLaunchDone stores false.
     */
    fun isFirstLaunch(): Boolean{
        return PreferenceHelper.requireInstance().getBoolean("isFirst", true)
    }

    /**
     * Reads storage only and leaves the uploadLog field unchanged.
     */
    fun loadUploadLog(): Boolean {
        return PreferenceHelper.requireInstance().getBoolean(uploadLogKey, false)
    }

    fun getLockLandscape(): String {
        return lockLandscape
    }

    fun getLockVertical(): String {
        return lockVertical
    }

    fun getTopAlarm(): String {
        return topAlarm
    }

    fun getWeChatAlarm(): String {
        return weChatAlarm
    }

    /**
     * Appends one entry to the given string: "a#1#0" plus id b, show 0, warn 1 gives
     * "a#1#0,b#0#1". mergeDetections calls it only after the stored list is known to be non-empty,
     * so the comma there always follows an existing entry.
     */
    fun saveDetection(detectionsFromSP: String, detection: DetectionEntity.DetectionInfo) {
        val content = StringBuffer().append(detectionsFromSP).append(",").append(detection.id)
            .append("#").append(detection.is_show).append("#").append(detection.warn)
        val preferenceStore = PreferenceHelper.getOrCreateInstance()
        preferenceStore?.let {
            val editor = it.preferences.edit()
            editor.putString(detectionKey, content.toString())
            editor.commit()
        }
    }

    /**
     * Removes the identity, binding and profile keys in one commit. Location, ring image,
     * detections, relationships, waveform, privacy, first-launch and bind flags are kept. The
     * cached fields are reset only when a preference store is available.
     */
    fun clearUserData() {
        val preferenceStore = PreferenceHelper.getOrCreateInstance()
        preferenceStore?.let {
            val editor = it.preferences.edit()
            editor.remove("uid")
                .remove("username")
                .remove("mobile")
                .remove("age")
                .remove("gender")
                .remove("merchant_id")
                .remove(macCodeKey)
                .remove("is_complete_info")
                .remove("image")
                .remove("token")
                .commit()
            uid = ""
            username = ""
            mobile = ""
            avatar = ""
            age = ""
            gender = ""
            token = ""
            merchantId = ""
            macCode = ""
        }
    }

    fun getAge(): String {
        if (TextUtils.isEmpty(age)) {
            age = PreferenceHelper.requireInstance().getString("age")
        }
        return age
    }

    /**
     * -1 means the flag was never stored or was removed by clearUserData.
     */
    fun getCompleteInfo(): Int {
        val preferenceStore = PreferenceHelper.requireInstance()
        return preferenceStore.getInt("is_complete_info", -1)
    }

    /**
     * Filled by saveMacCode or saveUserInfoEntity, or loaded here from macCodeKey.
     */
    fun getMacCode(): String {
        if (TextUtils.isEmpty(macCode)) {
            macCode = PreferenceHelper.requireInstance().getString(macCodeKey)
        }
        return macCode
    }

    /**
     * The image argument is stored under "image" and cached as avatar, which is the key getAvatar
     * reads.
     */
    fun saveLoginInfo(
        uid: String,
        token: String,
        username: String,
        gender: String,
        age: String,
        image: String
    ) {
        val preferenceStore = PreferenceHelper.getOrCreateInstance()
        preferenceStore?.let {
            val editor = it.preferences.edit()
            editor.putString("uid", uid)
            editor.putString("token", token)
            editor.putString("username", username)
            editor.putString("image", image)
            editor.putString("gender", gender)
            editor.putString("age", age)
            this.token = token
            this.uid = uid
            this.username = username
            this.avatar = image
            this.age = age
            this.gender = gender
            editor.commit()
        }
    }

    fun getBreatheCompensation(): Int {
        return breatheCompensation
    }

    /**
     * The cache is updated inside the let, so it changes only when a preference store is
     * available.
     */
    fun saveMacCode(macCode: String) {
        val preferenceStore = PreferenceHelper.getOrCreateInstance()
        preferenceStore?.let {
            this.macCode = macCode
            val editor = it.preferences.edit()
            editor.putString(macCodeKey, macCode)
            editor.commit()
        }
    }

    fun getBreatheWaveformEnd(): Int {
        return breatheWaveformEnd
    }

    /**
     * A response without data is ignored. Both uid and token are stored, but only the token cache
     * is refreshed here.
     */
    fun saveLogin(loginEntity: LoginEntity) {
        val dataBean = loginEntity.data
        if(dataBean != null){
            val preferenceStore = PreferenceHelper.getOrCreateInstance()
            preferenceStore?.let {
                val editor = it.preferences.edit()
                editor.putString("uid", dataBean.uid)
                editor.putString("token", dataBean.token)
                token = dataBean.token
                editor.commit()
            }

        }
    }

    fun getBreatheWaveformStart(): Int {
        return breatheWaveformStart
    }

    /**
     * Writes eight profile keys in one commit and then refreshes the caches, uid included, though
     * uid is not written here. A null data object leaves everything unchanged.
     */
    fun saveUserInfoEntity(userInfoEntity: UserInfoEntity) {
        val dataBean = userInfoEntity.data
        if(dataBean != null){
            val preferenceStore = PreferenceHelper.getOrCreateInstance()
            preferenceStore?.let {
                val editor = it.preferences.edit()
                editor.putString("username", dataBean.nickname)
                editor.putString("mobile", dataBean.mobile)
                editor.putString("image", dataBean.avatar)
                editor.putString("gender", dataBean.gender)
                editor.putString("age", dataBean.age)
                editor.putString(macCodeKey, dataBean.binding_mac_code)
                editor.putString("merchant_id", dataBean.merchant_id)
                editor.putInt("is_complete_info", dataBean.is_complete_info)
                editor.commit()
                uid = dataBean.uid
                username = dataBean.nickname
                mobile = dataBean.mobile
                avatar = dataBean.avatar
                age = dataBean.age
                macCode = dataBean.binding_mac_code
                merchantId = dataBean.merchant_id
                gender = dataBean.gender
                val copd = dataBean.copd
                // COPD data is stored apart from the editor, through requireInstance, and only
                // when non-empty, so an empty value keeps any earlier one.
                if(!TextUtils.isEmpty(copd)){
                    PreferenceHelper.requireInstance().putString("key_copd", copd)
                }

            }
        }
    }

    /**
     * Lazily loaded from checkToastKey; saveCheckConfig sets both the stored and the cached copy.
     */
    fun getCheckToast(): String {
        if (TextUtils.isEmpty(checkToast)) {
            checkToast = PreferenceHelper.requireInstance().getString(checkToastKey)
        }
        return checkToast
    }

    /**
     * The field is set before the store lookup, so isPrivacyAgreed returns true for this process
     * even if nothing could be saved.
     */
    fun savePrivacyAgreed() {
        AppLog.debug("同意隐私协议设置为true")
        privacyAgreed = true
        val preferenceStore = PreferenceHelper.getOrCreateInstance()
        preferenceStore?.let {
            var editor = it.preferences.edit()
            editor.putBoolean("has_agree_privacy_protocol", true).commit()
        }
    }

    /**
     * The two button labels live only in memory; saveCheckConfig fills them from its list.
     */
    private var checkTypeButton2: String = ""
    fun getCheckTypeButton2(): String {
        return checkTypeButton2
    }

    fun setBreatheCompensation(value: Int) {
        breatheCompensation = value
    }

    private var checkTypeButton1: String = ""
    fun getCheckTypeButton1(): String {
        return checkTypeButton1
    }

    fun setBreatheWaveformEnd(value: Int) {
        breatheWaveformEnd = value
    }

    fun getCheckToastRaw(): String {
        return checkToast
    }

    fun setBreatheWaveformStart(value: Int) {
        breatheWaveformStart = value
    }

    /**
     * Returns the cached list when one is present. Otherwise it parses the JSON saved by
     * saveDataInfoJson and caches the tabInfo it finds.
     */
    fun getTabInfosOrParse(): MutableList<ConfigEntity.TabInfo>? {
        if(tabInfos != null){
            return tabInfos!!
        }
        val fromJson: ConfigEntity.ConfigData? =
            Gson().fromJson(getDataInfoJson(), ConfigEntity.ConfigData::class.java)
        fromJson?.let {
            // A null tabInfo is cached as null, so the next call parses the JSON again.
            this.tabInfos = it.tabInfo
            return it.tabInfo
        }
       return null
    }

    /**
     * Copies the four flags into memory only; nothing here persists them.
     */
    fun applyConfig(config: ConfigEntity.ConfigData) {
        lockLandscape = config.is_lock_landscape
        lockVertical = config.is_lock_vertical
        topAlarm = config.is_top_alarm
        weChatAlarm = config.is_weChat_alarm
    }

    fun getDataInfoJson(): String {
        return PreferenceHelper.requireInstance().getString("data_info_json")
    }

    fun setCheckTypeButton2(s: String) {
        checkTypeButton2 = s
    }

    /**
     * Merges the incoming detections with the stored "id#show#warn" list. With nothing stored, the
     * whole incoming list is saved and returned as is. Otherwise the result follows the stored
     * order with each matched id's show and warn values taken from storage; new ids go last.
     */
    fun mergeDetections(mutableList: MutableList<DetectionEntity.DetectionInfo>): MutableList<DetectionEntity.DetectionInfo> {
        AppLog.debug("mutableList " + mutableList.size)
        val preferenceStore = PreferenceHelper.requireInstance()
        val resultList = mutableListOf<DetectionEntity.DetectionInfo>()
        val detectionsFromSP = preferenceStore.getString(detectionKey)
        // Nothing stored yet: the incoming list becomes the stored order, unchanged.
        if (TextUtils.isEmpty(detectionsFromSP)) {
            saveDetections(mutableList)
            resultList.addAll(mutableList)
            AppLog.debug("resultList " + resultList.size)
            return resultList
        }

        // Split once, before any appends. Example: stored "a#1#0,b#0#1" and incoming [b, c, a]. b
        // takes show 0 and warn 1, c is appended to storage, and a takes show 1 and warn 0.
        val split = detectionsFromSP.split(",")
        mutableList.forEach { detection ->
            val find = split.find { it.split("#")[0] == detection.id }
            AppLog.debug("find = $find")
            if(find == null){
                // Storage is re-read for each new id, so several new ids in one call each append
                // to the latest string.
                saveDetection(preferenceStore.getString(detectionKey), detection)
            } else{
                val split1 = find.split("#")
                // An entry holding only an id keeps the incoming show value and gets warn "0".
                if (split1.size > 1) detection.is_show = split1[1]
                detection.warn = if (split1.size > 2) split1[2] else "0"
            }
            resultList.add(detection)
        }
        // Known ids sort by their stored position. Unknown ids get split.size and land last, in
        // incoming order because sortBy is stable. The example gives [a, b, c].
        resultList.sortBy { d -> split.indexOfFirst { it.split("#")[0] == d.id }.let { if (it < 0) split.size else it } }

        return resultList
    }

    fun setCheckTypeButton1(s: String) {
        checkTypeButton1 = s
    }

    /**
     * Nothing here writes false; clearUserData also leaves bindKey in place.
     */
    fun isBindEnabled(): Boolean {
        return PreferenceHelper.requireInstance().getBoolean(bindKey, false)
    }

    fun setCheckToast(y: String) {
        checkToast = y
    }

    fun saveDataInfoJson(dataInfo: String) {
        val preferenceStore = PreferenceHelper.getOrCreateInstance()
        preferenceStore?.let {
            val editor = it.preferences.edit()
            editor.putString("data_info_json", dataInfo)
            editor.commit()
        }
    }

    fun getEcgWaveform(): Int {
        return ecgWaveform
    }

    fun getGender(): String {
        if (TextUtils.isEmpty(gender)) {
            gender = PreferenceHelper.requireInstance().getString("gender")
        }
        return gender
    }

    /**
     * Overwrites the whole stored list, e.g. [a(1,0), b(0,1)] gives "a#1#0,b#0#1". An empty list
     * stores "", which mergeDetections treats as nothing stored.
     */
    fun saveDetections(mutableList: MutableList<DetectionEntity.DetectionInfo>) {
        val content = StringBuffer()
        mutableList.forEachIndexed { index, detection ->
            if (index != 0) {
                content.append(",")
            }
            content.append(detection.id).append("#").append(detection.is_show).append("#")
                .append(detection.warn)
        }
        val preferenceStore = PreferenceHelper.getOrCreateInstance()
        preferenceStore?.let {
            val editor = it.preferences.edit()
            editor.putString(detectionKey, content.toString())
            editor.commit()
        }
    }

    /**
     * Reads the same field as isPrivacyAgreed.
     */
    fun isPrivacyAgreedCached(): Boolean {
        return privacyAgreed
    }

    fun saveBindFlag() {
        val preferenceStore = PreferenceHelper.getOrCreateInstance()
        preferenceStore?.let {
            val editor = it.preferences.edit()
            editor.putBoolean(bindKey, true).commit()
        }
    }

    /**
     * Reads the "image" key written by saveLoginInfo and saveUserInfoEntity.
     */
    fun getAvatar(): String {
        if (TextUtils.isEmpty(avatar)) {
            avatar = PreferenceHelper.requireInstance().getString("image")
        }
        return avatar
    }

    fun setEcgWaveform(value: Int) {
        ecgWaveform = value
    }

    /**
     * Returns the same LiveData instance on every call. The property is declared further down but
     * is initialized during construction, before any call can reach it.
     */
    fun getDetectionLiveData(): MutableLiveData<Collection<DetectionEntity.DetectionInfo>> {
        return detectionLiveData
    }

    /**
     * After this, isFirstLaunch returns false.
     */
    fun saveFirstLaunchDone() {
        val preferenceStore = PreferenceHelper.getOrCreateInstance()
        preferenceStore?.let {
            val editor = it.preferences.edit()
            editor.putBoolean("isFirst", false).commit()
        }
    }

    /**
     * Lazily loaded from "lat"; saveLat writes storage only.
     */
    fun getLat(): String {
        if (TextUtils.isEmpty(lat)) {
            lat = PreferenceHelper.requireInstance().getString("lat")
        }
        return lat
    }

    /**
     * Empty input is ignored, so a stored latitude is never cleared here. Only preferences are
     * written.
     */
    fun saveLat(lat: String) {
        if (TextUtils.isEmpty(lat)) {
            return
        }
        val preferenceStore = PreferenceHelper.getOrCreateInstance()
        preferenceStore?.let {
            val editor = it.preferences.edit()
            editor.putString("lat", lat)
            editor.commit()
        }
    }

    fun getLng(): String {
        if (TextUtils.isEmpty(lng)) {
            lng = PreferenceHelper.requireInstance().getString("lng")
        }
        return lng
    }

    /**
     * Same rule as saveLat: empty input is skipped and only preferences are written.
     */
    fun saveLng(lng: String) {
        if (TextUtils.isEmpty(lng)) {
            return
        }
        val preferenceStore = PreferenceHelper.getOrCreateInstance()
        preferenceStore?.let {
            val editor = it.preferences.edit()
            editor.putString("lng", lng)
            editor.commit()
        }
    }

    /**
     * Returns whatever setActivity last stored, or null before any call.
     */
    fun getActivity(): MainActivity? {
        return mainActivity
    }

    fun setActivity(mainActivity: MainActivity?) {
        this.mainActivity = mainActivity
    }

    fun getMaxBatteryPercentage(): Int {
        return maxBatteryPercentage
    }

    fun setMaxBatteryPercentage(maxBatteryPercentage: Int) {
        this.maxBatteryPercentage = maxBatteryPercentage
    }

    /**
     * Read on every call with 86400 as the fallback; saveCheckConfig writes it.
     */
    fun getMaxCheckTimeLong(): Int {
        return PreferenceHelper.requireInstance().getInt(maxCheckTimeLongKey, 86400)
    }

    private val detectionLiveData: MutableLiveData<Collection<DetectionEntity.DetectionInfo>> = MutableLiveData()


    companion object {
        // The single shared instance, created on first request.
        private var appSettings: AppSettings? = null

        @JvmStatic
        fun getInstance(): AppSettings {
            return getInstanceOrNull()!!
        }

        // Lazy creation: the first call builds the instance and later calls return it.
        fun getInstanceOrNull(): AppSettings? {
            if (appSettings == null) {
                appSettings = AppSettings()
            }
            return appSettings
        }
    }

    /**
     * Stores the check limits, the toast, the warning flag, the waiting times and the temperature
     * offset in one commit. The battery bounds and button labels are kept only in memory.
     */
    fun saveCheckConfig(
        maxCheckTime: Int,
        maxCheckLongTime: Int,
        checkToast: String,
        isWarningRecord: Int,
        reportWaitingTimeShort: Int,
        reportWaitingTimeLong: Int,
        temperatureCompensation: Int,
        maxBatteryPercentage: Int,
        minBatteryPercentage: Int,
        checkTypeButtonMes: ArrayList<String>
    ) {
        // Set before the store lookup, so these two change even when nothing else can be saved.
        this.maxBatteryPercentage = maxBatteryPercentage
        this.minBatteryPercentage = minBatteryPercentage
        val preferenceStore = PreferenceHelper.getOrCreateInstance()
        preferenceStore?.let {
            val editor = it.preferences.edit()
            editor.putInt(maxCheckTimeKey, maxCheckTime)
            editor.putInt(maxCheckTimeLongKey, maxCheckLongTime)
            editor.putInt(warningRecordKey, isWarningRecord)
            // Caches are set alongside the writes, so getWarningRecord, getTemperatureOffset and
            // getCheckToast return the new values without reading storage.
            setWarningRecord(isWarningRecord)
            editor.putString(checkToastKey, checkToast)
            editor.putInt(reportWaitingTimeShortKey, reportWaitingTimeShort)
            editor.putInt(temperatureOffsetKey, temperatureCompensation)
            temperatureOffset = temperatureCompensation
            editor.putInt(reportWaitingTimeLongKey, reportWaitingTimeLong)
            setCheckToast(checkToast)
            // ["x","y","z"] sets button1 to x and button2 to y; z is ignored. An empty list keeps
            // the previous labels.
            checkTypeButtonMes.forEachIndexed { index, s ->
                when (index) {
                    0 -> {
                        setCheckTypeButton1(s)
                    }

                    1 -> {
                        setCheckTypeButton2(s)
                    }

                    else -> {}
                }
            }
            // One commit persists every key written above together.
            editor.commit()
        }
    }
}
