/*
 * Runs the home screen of a Bluetooth monitoring session, keeping the screen in step with the
 * connection state, the incoming readings and a server-driven start/stop loop. Status codes arrive
 * through onWarning, which switches the screen between connecting, connected and disconnected
 * states; a connection triggers onDeviceConnected, which loads the device config, the device name
 * and the first remote-control poll. Readings arrive through onWaveData and are written into the
 * grid rows through detectionIndexMap, which applyOrderedDetections rebuilds whenever the item
 * list changes. Check state is shared with the MyBluetoothManager singleton, and session commands
 * are sent to MainActivity as bare integers. initData must run before any status arrives, because
 * it registers observers and replays the current Bluetooth state.
 */
package com.zaltavia.android.ui.fragment

import android.Manifest
import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.base.BaseActivity
import app.base.BaseBleFragment
import bus.UserSwitchBus
import com.gyf.immersionbar.ImmersionBar
import com.zaltavia.android.MyApp
import com.zaltavia.android.R
import com.zaltavia.android.adapter.ClickTimeRefFactory
import com.zaltavia.android.adapter.DetectionAdapter
import com.zaltavia.android.bluetooth.MyBluetoothManager
import com.zaltavia.android.bluetooth.PermissionManager
import com.zaltavia.android.bluetooth.VitalSignsMonitor
import com.zaltavia.android.callback.BluetoothDeviceCallback
import com.zaltavia.android.callback.PositionCallback
import com.zaltavia.android.callback.RefreshCallback
import com.zaltavia.android.callback.ResultCallback
import com.zaltavia.android.entity.BtDeviceInfo
import com.zaltavia.android.entity.ConfigEntity
import com.zaltavia.android.entity.ContactGroupEntity
import com.zaltavia.android.entity.DetectionEntity
import com.zaltavia.android.entity.DetectionEntity.DetectionInfo
import com.zaltavia.android.entity.DeviceNameMacEntity
import com.zaltavia.android.entity.ParseValue
import com.zaltavia.android.entity.RemoteCheckEntity
import com.zaltavia.android.entity.SyncDeviceEntity
import com.zaltavia.android.network.ApiClient
import com.zaltavia.android.network.showFragmentError
import com.zaltavia.android.ui.MainActivity
import com.zaltavia.android.utils.AppLog
import com.zaltavia.android.utils.AppSettings
import com.zaltavia.android.utils.AppUtils
import com.zaltavia.android.utils.BatteryMonitor
import com.zaltavia.android.utils.ImageLoader
import com.zaltavia.android.utils.UiUtils
import com.zaltavia.android.views.ChangeUserDialog
import com.zaltavia.android.views.CheckResultPopupView
import com.zaltavia.android.views.CheckTypeSelectorPopupView
import com.zaltavia.android.views.ContinueCheckPopupView
import com.zaltavia.android.views.EditDetectionItemPopupView
import com.zaltavia.android.views.GridSpacingItemDecoration
import com.zaltavia.android.views.ScanResultPopupView
import com.zaltavia.android.views.DialogBuilder
import com.zaltavia.android.views.dialog.BatteryLowDialogActivity
import com.zaltavia.android.views.dialog.BleDeviceDisconnectedDialogActivity
import com.zaltavia.android.views.popup.DeviceDisconnectedPopupView
import com.zaltavia.android.views.popup.OpenNotificationPermissionPopupView
import com.lxj.xpopup.XPopup
import events.AppEvents
import kotlinx.android.synthetic.main.fragment_home.*
import navigation.NavigationHelper

/**
 * Implementing Handler.Callback lets timerHandler deliver its delayed messages to handleMessage on
 * this fragment, which is how the remote-control poll repeats.
 */
class HomeFragment : BaseBleFragment(), BluetoothDeviceCallback, RefreshCallback,
    Handler.Callback {
    private var scanResultPopup: ScanResultPopupView? = null //蓝牙扫描窗口
    private var checkTypeSelectorPopup: CheckTypeSelectorPopupView? = null
    private var editDetectionItemPopup: EditDetectionItemPopupView? = null //编辑监测项目
    var checkResultPopup: CheckResultPopupView? = null //检测结果弹窗
    private var deviceDisconnectedPopup: DeviceDisconnectedPopupView? = null
    private var continueCheckPopup: ContinueCheckPopupView? = null
    var contactGroupDialog: ChangeUserDialog? = null //切换客户弹窗

    /**
     * Status 10 and status 0 clear it; within this class only setMeasuring can set it true, and
     * isMeasuring exposes it to other classes.
     */
    private var measuring = false
    // Set by status 2, so a status 0 after it is a dropped link rather than the state that initData
    // replays.
    private var deviceConnected = false
    /**
     * openNotificationSettings sets it and onResume clears it, so the check flow restarts exactly
     * once when the user comes back from the settings screen.
     */
    private var waitingForSettingsReturn = false
    private var openNotificationPermissionPopup: OpenNotificationPermissionPopupView? = null
    /**
     * The animator repeats forever, so stopMeasureTipsAnimation and onDestroyView must cancel it
     * or it keeps driving tv_measure_tips.
     */
    private var checkTipsAnimator: ObjectAnimator? = null

    private var pendingFlag = false

    private var detectionAdapter: DetectionAdapter? = null

    /**
     * Set from outside through setActive; while false, showScanResultPopup does nothing and
     * onDeviceConnected skips its toast.
     */
    private var active = false
    private val tag = "homeTag"

    /**
     * Full ordered list, hidden items included; it is cleared and refilled in place, so the object
     * passed to EditDetectionItemPopupView and MyBluetoothManager stays the same list.
     */
    private var detectionList: MutableList<DetectionInfo> = mutableListOf()
    /**
     * Holds the items whose is_show is "1", plus one extra row appended last; it is also refilled
     * in place, so the list handed to the adapter in initView remains the one that is updated.
     */
    private var visibleDetectionList: MutableList<DetectionInfo> = mutableListOf()

    /**
     * Filled only by loadDetectionHistory and never read in this class.
     */
    var cachedDetectionList = arrayListOf<DetectionInfo>()

    /**
     * Read once when the fragment is constructed, so the !! throws at construction if no settings
     * instance exists yet, and the value stays fixed for the fragment's life.
     */
    private val userId = AppSettings.getInstanceOrNull()?.getUid()!!

    /**
     * The Handler is created on the constructing thread's looper, and message 1 is the only one it
     * acts on.
     */
    private val timerHandler = Handler(this)

    val unlockHint = "请先点击右侧解除按钮，解除锁定后再操作"

    /**
     * Any user switch ends the session as complete, whether or not a check is running; initData
     * adds this observer and onDestroyView removes it.
     */
    private val userChangeObserver = Observer<String> { stopChecking(true) }

    /**
     * Kept so that resumeAfterNotificationSettings can repeat the start with the same id after the
     * permission detour.
     */
    private var pendingCheckId = ""

    /**
     * Maps a device data type to a row position in visibleDetectionList; onWaveData drops any
     * reading whose type has no entry.
     */
    private var detectionIndexMap = mutableMapOf<Int, Int>()

    /**
     * Does nothing when the fragment has no activity or the permission is refused; navigation
     * happens only on a grant.
     */
    fun requestBluetoothEnable() {
        activity?.let { ctx ->
            PermissionManager.checkAndRequest(ctx) { granted ->
                if (granted) {
                    navigateToBluetoothPage()
                }
            }
        }
    }

    /**
     * Like showConnecting and showDisconnectedState, it disables the start button, which only
     * onDeviceConnected enables again.
     */
    private fun showScanComplete() {
        iv_status.setImageResource(R.drawable.icon_search_complete)
        tv_start_measure.setBackgroundResource(R.drawable.bg_login_unable)
        tv_start_measure.isEnabled = false
    }

    private fun showConnecting() {
        iv_status.setImageResource(R.drawable.icon_connecting)
        tv_start_measure.setBackgroundResource(R.drawable.bg_login_unable)
        tv_start_measure.isEnabled = false
    }

    /**
     * The cast throws if the fragment is detached or hosted by another activity, so callers must
     * run only while attached to MainActivity.
     */
    fun sendMainActivityCommand(command: Int) {
        (activity as MainActivity).notifyServiceCommand(command)
    }

    /**
     * isLastSeenExpired becomes the popup's isComplete flag: true shows a finished result, false
     * an unfinished one.
     */
    private fun showResultIfConnected() {
        if (!MyBluetoothManager.getInstance().isStarted) return
        showCheckResultPopup(MyBluetoothManager.getInstance().isLastSeenExpired)
    }

    /**
     * Scales iv_check_land from 0 to full size over 500 ms; hideCheckLandAnimation runs the
     * reverse.
     */
    private fun animateCheckIcon() {
        iv_check_land.visibility = View.VISIBLE
        val scaleX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f)
        val scaleY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f)
        ObjectAnimator.ofPropertyValuesHolder(iv_check_land, scaleX, scaleY).apply {
            duration = 500
            start()
        }
    }

    /**
     * Only one result popup exists at a time: a second request while one is showing is logged and
     * dropped, and the popup cannot be closed by an outside touch or the back key.
     */
    private fun showCheckResultPopup(isComplete: Boolean) {
        if (checkResultPopup?.isShow() == true) {
            AppLog.warn("正在展示弹窗，不再创建新的弹窗了")
            return
        }

        // With no context the field becomes null and nothing is shown.
        checkResultPopup = context?.let {
            CheckResultPopupView(
                it,
                isComplete,
                SyncCompleteAction(isComplete, this),
                EmptyAction
            )
        }
        checkResultPopup?.apply {
            if (!isShow()) {
                XPopup.Builder(context)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .asCustom(this)
                    .show()
            }
        }
    }

    /**
     * The type the user picks is passed, together with the same id, to syncDeviceThenCheck, so the
     * server check precedes every start.
     */
    private fun showCheckTypeSelector(id: String = "") {
        checkTypeSelectorPopup = context?.let {
            CheckTypeSelectorPopupView(it) { checkType: String ->
                syncDeviceThenCheck(id, checkType)
            }
        }
        checkTypeSelectorPopup?.apply {
            if (!isShow()) {
                XPopup.Builder(context).asCustom(this).show()
            }
        }
    }

    /**
     * Offers to resume an unfinished session; it returns silently when notifications are disabled,
     * so no choice is offered then.
     */
    private fun showContinueCheckPopup() {
        if (!UiUtils.isNotificationEnabled(requireContext())) {
            return
        }
        continueCheckPopup = context?.let {
            ContinueCheckPopupView(it,
                {
                    continueCheckPopup?.dismiss()
                    // pendingUploadId serves as the check id and measureData as the check type;
                    // loadDeviceConfig sets measureData from is_unfinished_check_type, so the
                    // resumed check keeps its earlier type.
                    syncDeviceThenCheck(
                        MyBluetoothManager.getInstance().pendingUploadId,
                        MyBluetoothManager.getInstance().measureData
                    )
                    (activity as MainActivity).onContinueCheckHandled()
                },
                {
                    continueCheckPopup?.dismiss()
                    (activity as MainActivity).onContinueCheckHandled()
                    // Both choices call onContinueCheckHandled on MainActivity; this branch then
                    // uploads the end of the pending session instead of starting a new one.
                    showLoading()
                    ApiClient.getInstanceOrNull()
                        ?.uploadEndData(
                            MyBluetoothManager.getInstance().pendingUploadId,
                            UploadCheckCallback(this))
                })
        }
        continueCheckPopup?.apply {
            if (!isShow()) {
                XPopup.Builder(context)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .asCustom(this)
                    .show()
            }
        }
    }

    /**
     * isAdded keeps it from showing on a detached fragment.
     */
    private fun showDeviceDisconnectedPopup() {
        if (isAdded) {
            activity?.let {
                deviceDisconnectedPopup = DeviceDisconnectedPopupView(it) {
                    sendMainActivityCommand(1)
                    // Clearing the field makes the later dismiss calls in onWarning harmless once
                    // the user has acted on the popup.
                    deviceDisconnectedPopup = null
                }
                XPopup.Builder(context).asCustom(deviceDisconnectedPopup).show()
            }
        }
    }

    /**
     * Runs only when a MAC address is known; the !! throws if no ApiClient exists, and errors are
     * ignored, so the name stays as clearDeviceName left it.
     */
    private fun requestConnectedDeviceName() {
        if (!TextUtils.isEmpty(MyBluetoothManager.getInstance().deviceMac)) {
            ApiClient.getInstanceOrNull()!!.getDeviceNameByMac(
                MyBluetoothManager.getInstance().deviceMac,
                object : ResultCallback<DeviceNameMacEntity?> {
                    override fun onSuccess(entity: DeviceNameMacEntity?) {
                        if (entity?.data?.list != null) {
                            // An empty list yields the range 0..-1, which runs no iterations; when
                            // several entries match the MAC, the last one sets the text.
                            for (i in 0..entity.data.list.size - 1) {
                                if (entity.data.list[i].mac == MyBluetoothManager.getInstance().deviceMac) {
                                    tv_device_name.text =
                                        entity.data.list[i].remark + "已连接成功"
                                }
                            }
                        }
                    }

                    override fun onError(errorCode: Int, errorMsg: String?) {
                    }
                })
        }
    }

    private fun showEditDetectionItemPopup() {
        // Created on each opening, so its rows are those detectionList holds now. It keeps the
        // reference to detectionList and reports edits back through onRefresh.
        if (editDetectionItemPopup?.isShow() != true) {
            editDetectionItemPopup =
                context?.let { EditDetectionItemPopupView(it, detectionList, this) }
        }
        editDetectionItemPopup?.apply {
            if (!isShow()) {
                XPopup.Builder(context).asCustom(this).show()
            }
        }
    }

    /**
     * Creates a new popup only when none is showing; its button dismisses it and opens the system
     * settings, and outside touches and the back key cannot close it.
     */
    private fun showOpenNotificationPermissionPopup() {
        if (openNotificationPermissionPopup?.isShow() == true) {
            return
        }
        activity?.let { ctx ->
            openNotificationPermissionPopup = OpenNotificationPermissionPopupView(ctx) {
                openNotificationPermissionPopup?.dismiss()
                openNotificationSettings()
            }
            XPopup.Builder(ctx)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(openNotificationPermissionPopup)
                .show()
        }
    }

    /**
     * Passes this fragment as the popup's callback, and the manager's foundDevices list as the
     * rows it lists.
     */
    fun showScanResultPopup(hideRefresh: Boolean = false) {
        if (active) {
            scanResultPopup = context?.let {
                ScanResultPopupView(
                    it,
                    hideRefresh,
                    MyBluetoothManager.getInstance().foundDevices,
                    this
                )
            }
            scanResultPopup?.apply {
                if (!isShow()) {
                    XPopup.Builder(context).asCustom(this).show()
                }
            }
        }
    }

    /**
     * Stops early when the merchant id is invalid, which is also when initView hides the arrow and
     * shadow of this entry.
     */
    fun loadContactGroups() {
        if (!AppSettings.getInstance().isMerchantIdValid()) {
            return
        }
        ApiClient.getInstanceOrNull()
            ?.getContactGroup(
                AppSettings.getInstanceOrNull()?.getUid()!!,
                object : ResultCallback<ContactGroupEntity?> {
                    override fun onError(errorCode: Int, errorMsg: String?) {
                        // Codes of -3 and below are dropped without a message; -2 and above are
                        // shown.
                        if (errorCode >= -2) {
                            showFragmentError(errorCode, errorMsg)
                        }
                    }

                    override fun onSuccess(data: ContactGroupEntity?) {
                        // The dialog receives a mutable copy for display and the original list for
                        // ContactSelectCallback.
                        if (data?.code == 0 && data?.data != null) {
                            activity?.apply {
                                contactGroupDialog = ChangeUserDialog(
                                    this,
                                    data.data.toMutableList(),
                                    ContactSelectCallback(this, this@HomeFragment, data.data))
                                contactGroupDialog?.show()
                            }
                        }
                    }
                })
    }

    /**
     * Fades the tips text from full opacity to 0.3 and back over 1200 ms, repeating until
     * cancelled.
     */
    private fun startMeasureTipsAnimation() {
        checkTipsAnimator = ObjectAnimator.ofFloat(tv_measure_tips, "alpha", 1f, 0.3f, 1f).apply {
            duration = 1200L
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            start()
        }
    }

    /**
     * Entry point for starting or stopping a check. If a check is running it goes to
     * finishOrResumeCheck; otherwise it asks for the type when notifications are permitted, and
     * requests the permission when they are not.
     */
    fun startMeasureCheck(id: String = "") {
        pendingCheckId = id
        if (MyBluetoothManager.getInstance().isChecking()) {
            finishOrResumeCheck()
        } else {
            // On Android 13 and later the runtime permission prompt is launched through
            // MainActivity; earlier versions can only send the user to settings through the popup.
            if (hasNotificationPermission2()) {
                showCheckTypeSelector(id = id)
            } else {
                activity?.apply {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        (this as MainActivity).permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    } else {
                        showOpenNotificationPermissionPopup()
                    }
                }
            }
        }
    }

    /**
     * Cancelling leaves alpha at its last value, so it is reset to 1.
     */
    private fun stopMeasureTipsAnimation() {
        checkTipsAnimator?.cancel()
        tv_measure_tips.alpha = 1f
    }

    /**
     * Sends command 7 for a completed session and 8 for an aborted one, then resets every check
     * indicator. It does not test whether a check is running.
     */
    fun stopChecking(isComplete: Boolean) {
        AppLog.debug("停止监测 - $isComplete")
        sendMainActivityCommand(if (isComplete) 7 else 8)
        hideCheckLandAnimation()
        tv_checking.visibility = View.GONE
        tv_measure_tips.visibility = View.GONE
        ll_lock.visibility = View.GONE
        stopMeasureTipsAnimation()
        tv_start_measure.text = resources.getString(R.string.str_start_check)
        detectionAdapter?.flag = false
        detectionAdapter?.notifyDataSetChanged()
        // Restarts the remote poll at its 2000 ms default, so the server can start another check.
        postDelayedRemoteCheck()
    }

    /**
     * With ignore1min true it always stops and shows no popup. With false it stops only once
     * isLastSeenExpired holds and then shows the result; an unexpired check keeps running with an
     * unfinished result popup.
     */
    private fun finishOrResumeCheck(ignore1min: Boolean = false) {
        if (ignore1min || MyBluetoothManager.getInstance().isLastSeenExpired) {
            stopChecking(true)
        }
        if (!ignore1min) {
            showResultIfConnected()
        }
    }

    /**
     * Shared connect sequence for status 2, including the replay in initData; each call registers
     * a new BatteryMonitor listener.
     */
    private fun onDeviceConnected() {
        if (active) {
            showToast("设备已连接")
        }
        AppLog.debugWithTag("PhoneBatteryMonitor", "HomeFragment availableCheck()")
        // Phone battery values feed setMeasureStatus, and startCheck refuses to start while
        // measureStatus is below 3.
        BatteryMonitor(requireContext()).registerListener { MyBluetoothManager.getInstance().setMeasureStatus(it) }
        loadDeviceConfig()

        iv_status.setImageResource(R.drawable.icon_connect_success)
        VitalSignsMonitor.setTemperatureReady(true)
        tv_start_measure.setBackgroundResource(R.drawable.bg_login)
        tv_start_measure.isEnabled = true
        // The visible rows are the same objects as in detectionList, so the second loop only
        // reaches the appended extra row that detectionList lacks.
        for (e in detectionList) {
            e.last_value = ""
        }
        for (e in visibleDetectionList) {
            e.last_value = ""
        }
        detectionAdapter?.notifyDataSetChanged()
        requestConnectedDeviceName()

        // Starts the remote-control poll, which then keeps itself going through
        // postDelayedRemoteCheck.
        requestRemoteCheckStatus()

    }

    /**
     * Asks the server about the connected device before any start. When no device is connected, it
     * only reschedules the poll; a null connectedDevice, or a success with a non-zero code, does
     * nothing.
     */
    private fun syncDeviceThenCheck(id: String = "", checkType: String) {
        if (MyBluetoothManager.getInstance().isConnected) {
            MyBluetoothManager.getInstance().connectedDevice?.let {
                ApiClient.getInstanceOrNull()!!.checkDeviceStatus(
                    it.address,
                    object : ResultCallback<SyncDeviceEntity?> {
                        override fun onError(errorCode: Int, errorMsg: String?) {
                            errorMsg?.let {
                                (activity as BaseActivity).showToast(it)
                            }
                            // A failed status check marks the device unregistered, so startCheck
                            // would show the "not registered" toast until a later success clears
                            // the flag.
                            MyBluetoothManager.getInstance().deviceUnregistered = true
                            uploadCheckRecord()
                        }

                        override fun onSuccess(data: SyncDeviceEntity?) {
                            if (data?.code == 0) {
                                MyBluetoothManager.getInstance().deviceUnregistered = false
                                startCheck(id, checkType = checkType)
                            }
                        }
                    })
            }
        } else {
            postDelayedRemoteCheck()
        }
    }

    /**
     * Reports the connected address with the current uid through syncDeviceStatus, with
     * SyncDeviceCallback handling the answer.
     */
    private fun uploadCheckRecord() {
        ApiClient.getInstanceOrNull()!!.syncDeviceStatus(
            AppSettings.getInstanceOrNull()!!.getUid(),
            MyBluetoothManager.getInstance().connectedDevice.address,
            SyncDeviceCallback())
    }

    /**
     * Hides the battery and signal widgets; onWaveData shows them again when the next battery or
     * signal reading arrives.
     */
    private fun showDisconnectedState() {
        iv_status.setImageResource(R.drawable.icon_disconnect)
        tv_start_measure.setBackgroundResource(R.drawable.bg_login_unable)
        tv_start_measure.isEnabled = false
        tv_battery.visibility = View.GONE
        iv_battery.visibility = View.GONE
        iv_signal_quality.visibility = View.GONE
        tv_signal_quality.visibility = View.GONE
    }

    /**
     * Also called from refreshData, onVisible and the userInfoEvent observer, so every path that
     * changes the user repaints these views the same way.
     */
    private fun showUserInfo() {
        tv_username.text = AppSettings.getInstanceOrNull()?.getUsername()
        // An empty gender leaves the previous text in place; "1" selects the first label, and any
        // other value selects the second.
        if (!TextUtils.isEmpty(AppSettings.getInstance().getGender())) {
            if ("1" == AppSettings.getInstance().getGender()) {
                tv_gender.text = "男"
            } else {
                tv_gender.text = "女"
            }
        }

        // If getInstanceOrNull returns null, nullable string concatenation produces "null"
        // followed by the suffix.
        tv_age.text = AppSettings.getInstanceOrNull()?.getAge() + "岁"
        val avatar = AppSettings.getInstanceOrNull()?.getAvatar()
        ImageLoader.loadCircleImage(this, avatar, iv_head)
    }

    // 切换监测用户后（MainActivity.switchUser）
    override fun refreshData() {
        showUserInfo()
    }

    /**
     * Guards run in order: unregistered device, already checking, then, unless ignoreBattery is
     * set, the phone and device battery limits. Only after all of them pass is the session
     * started; callers in this class use the default ignoreBattery.
     */
    private fun startCheck(
        id: String = "",
        checkType: String,
        ignoreBattery: Boolean = false
    ) {
        if (MyBluetoothManager.getInstance().deviceUnregistered) {
            showToast("设备未注册")
        } else {
            if (!MyBluetoothManager.getInstance().isChecking()) {
                if (!ignoreBattery) {
                    // Phone level comes from the BatteryMonitor listener set up in
                    // onDeviceConnected.
                    if (MyBluetoothManager.getInstance().measureStatus < 3) {
                        activity?.apply {
                            DialogBuilder.Builder(this).setIcon(R.drawable.tips_warning_ic)
                                .setMessage("手机电池电量过低，请充电后再开启监测")
                                .show()
                        }
                        return
                    }

                    // The !! throws if no device battery value has arrived yet; a value of 9 is
                    // refused and 10 is allowed.
                    if (MyBluetoothManager.getInstance().batteryData.value!! < 10) {
                        activity?.apply {
                            DialogBuilder.Builder(this).setIcon(R.drawable.tips_warning_ic)
                                .setMessage("设备电池电量过低，请充电后再开启监测")
                                .show()
                        }
                        return
                    }
                }
                // Set before the start command, so the manager knows the chosen type when the
                // session begins.
                MyBluetoothManager.getInstance().uploadType = checkType

                // An empty id sends 5 for a fresh session; a non-empty id sends 6, which the
                // continue path uses with pendingUploadId.
                sendMainActivityCommand(if (id.isEmpty()) 5 else 6)
                tv_checking.visibility = View.VISIBLE
                tv_measure_tips.visibility = View.VISIBLE
                tv_measure_tips.text = AppSettings.getInstanceOrNull()?.getCheckToastRaw()
                animateCheckIcon()
                // The lock row appears only when the setting is "1", and stopChecking hides it
                // again.
                if ("1" == AppSettings.getInstance().getLockVertical()) {
                    ll_lock.visibility = View.VISIBLE
                }
                tv_start_measure.text = resources.getString(R.string.str_stop_check)
                startMeasureTipsAnimation()
                detectionAdapter?.flag = true
                detectionAdapter?.notifyDataSetChanged()
                for (e in detectionList) {
                    e.last_value = ""
                }
                for (e in visibleDetectionList) {
                    e.last_value = ""
                }
            } else {
                finishOrResumeCheck()
            }
        }
    }

    /**
     * Both the pending id and its check type must be non-empty, and loadDeviceConfig is what sets
     * them.
     */
    private fun resumeUnuploadedCheck() {
        if (MyBluetoothManager.getInstance().pendingUploadId.length > 0 && MyBluetoothManager.getInstance().measureData.length > 0) {
            //继续检测弹窗
            showContinueCheckPopup()
        }
    }

    /**
     * On Android 13 and later the runtime grant decides; earlier versions defer to the base
     * class's hasNotificationPermission.
     */
    private fun hasNotificationPermission2(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val hasNotificationPermission = ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
            if (hasNotificationPermission) {
                return true
            }
        } else {
            if (hasNotificationPermission()) {
                return true
            }
        }
        return false
    }

    /**
     * One poll round. Type "1" starts a check if none is running and polls again after 6000 ms;
     * type "2" stops a running one and polls after 4000 ms. Any other type, an error or a
     * logged-out user polls again after 2000 ms.
     */
    private fun requestRemoteCheckStatus() {
        AppLog.debug("请求远程控制监测接口")
        if (MyApp.isLoggedIn()) {
            ApiClient.getInstanceOrNull()
                ?.checkRemoteControl(userId, object : ResultCallback<RemoteCheckEntity?> {
                    override fun onSuccess(data: RemoteCheckEntity?) {
                        // A null response schedules nothing, so the poll pauses until another path
                        // calls postDelayedRemoteCheck.
                        if (data != null) {
                            val delay: Long
                            // A remote start goes through startMeasureCheck, so it still shows the
                            // type selector or the permission request.
                            if ("1" == data.data.type) {
                                if (!MyBluetoothManager.getInstance().isChecking()) {
                                    startMeasureCheck()
                                }
                                delay = 6000L
                            } else if ("2" == data.data.type) {
                                if (MyBluetoothManager.getInstance().isChecking()) {
                                    finishOrResumeCheck(true)
                                }
                                delay = 4000L
                            } else {
                                postDelayedRemoteCheck()
                                return
                            }
                            postDelayedRemoteCheck(delay)
                        }
                    }

                    override fun onError(errorCode: Int, errorMsg: String?) {
                        postDelayedRemoteCheck()
                    }
                })
        } else {
            postDelayedRemoteCheck()
        }
    }

    //载入设备配置和上次未完成的数据
    private fun loadDeviceConfig() {
        // Called on each connection; errors are ignored and leave whatever pending values an
        // earlier connection stored.
        ApiClient.getInstanceOrNull()?.getConfig(MyBluetoothManager.getInstance().deviceMac, object : ResultCallback<ConfigEntity?> {
            override fun onSuccess(entity: ConfigEntity?) {
                if (entity?.data?.is_unfinished != null) {
                    // An empty value or "0" means no unfinished session, so nothing is stored; any
                    // other value, such as "57", becomes pendingUploadId.
                    if (!TextUtils.isEmpty(entity!!.data.is_unfinished) && "0" != entity!!.data.is_unfinished) {
                        entity.data.last_check_time?.let {
                            // toInt throws on a non-numeric last_check_time.
                            MyBluetoothManager.getInstance().startOffset = it.toInt()
                        }
                        MyBluetoothManager.getInstance().pendingUploadId = entity!!.data.is_unfinished
                        MyBluetoothManager.getInstance().measureData =
                            entity?.data?.is_unfinished_check_type ?: ""
                    }
                }
                // Runs on every successful response, so a pending session already held by the
                // manager is offered again even if this response reported none.
                resumeUnuploadedCheck()
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
            }
        })
    }

    private fun clearDeviceName() {
        tv_device_name.text = ""
    }

    /**
     * Records the device before connecting; with bind true it also asks MainActivity to sync the
     * address.
     */
    private fun saveAndBindDevice(
        bluetoothDevice: BtDeviceInfo,
        bind: Boolean
    ) {
        MyBluetoothManager.getInstance().setConnectedDevice(bluetoothDevice.device)
        MyBluetoothManager.getInstance().connectDevice(bluetoothDevice.device)
        if (bind) {
            activity?.let { (it as MainActivity).syncDevice(bluetoothDevice.device.address) }
        }
    }

    /**
     * Cancelling before posting keeps at most one tick pending, so when two paths schedule close
     * together, only the later delay is kept.
     */
    private fun postDelayedRemoteCheck(time: Long = 2000) {
        timerHandler.removeMessages(1)
        timerHandler.sendEmptyMessageDelayed(1, time)
    }

    /**
     * Runs only if the icon is visible, so calling it with no check running does nothing.
     */
    private fun hideCheckLandAnimation() {
        if (iv_check_land.visibility == View.VISIBLE) {
            val scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f)
            val scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f)
            ObjectAnimator.ofPropertyValuesHolder(iv_check_land, scaleX, scaleY).apply {
                duration = 500
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    // Setting GONE on both end and cancel leaves the icon hidden rather than
                    // visible at zero scale, so the visibility test above stays accurate.
                    override fun onAnimationEnd(animation: Animator) {
                        iv_check_land.visibility = View.GONE
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        iv_check_land.visibility = View.GONE
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
                start()
            }
        }
    }

    /**
     * Applies the server list merged with the locally saved order and visibility; the history load
     * is posted 600 ms later whether or not this request succeeds.
     */
    private fun loadDetectionItems() {
        ApiClient.getInstanceOrNull()
            ?.getDetection(object : ResultCallback<DetectionEntity?> {
                override fun onSuccess(data: DetectionEntity?) {
                    if (data?.data?.list != null) {
                        applyOrderedDetections(
                            AppSettings.getInstance().mergeDetections(data?.data?.list!!.toMutableList())
                        )
                    }
                }

                override fun onError(errorCode: Int, errorMsg: String?) {
                    showFragmentError(errorCode, errorMsg)
                }
            })
        // A plain Handler posts to the looper of the calling thread.
        Handler().postDelayed({ loadDetectionHistory() }, 600L)
    }

    /**
     * Only a list that is present replaces the cache; an error leaves the previous contents.
     */
    private fun loadDetectionHistory() {
        ApiClient.getInstanceOrNull()
            ?.getLandDetection(object : ResultCallback<DetectionEntity?> {
                override fun onSuccess(data: DetectionEntity?) {
                    if (data?.data?.list != null) {
                        // Each successful load replaces what an earlier load stored.
                        cachedDetectionList.clear()
                        cachedDetectionList.addAll(data.data.list)
                    }
                }

                override fun onError(errorCode: Int, errorMsg: String?) {
                    showFragmentError(errorCode, errorMsg)
                    AppLog.debugWithTag("YHttpLog", "加载数据出错 code:" + errorCode + " msg:" + errorMsg)
                }
            })
    }

    /**
     * Positions count only items with is_show "1" whose id is found in deviceTypes. For example,
     * [A shown with type 107, B hidden, C shown with type 113] gives {107: 0, 113: 1}; a repeated
     * type keeps the later index.
     */
    private fun buildDetectionIndexMap(list: List<DetectionInfo>) {
        detectionIndexMap.clear()
        val count = list.size
        if (count > 0) {
            var index = 0
            for (i in 0 until count) {
                // Hidden items never advance the index, so positions follow the visible order.
                if ("1" == list[i].is_show) {
                    val type = MyBluetoothManager.deviceTypes[list[i].id]
                    if (type != null) {
                        detectionIndexMap[type] = index++
                    }
                }
            }
        }
        AppLog.debugWithTag("MyBluetoothManager", "detectionMap: $detectionIndexMap")
    }

    /**
     * The map is rebuilt from detectionList before the visible rows and the adapter refresh, so
     * the readings that follow find positions for the new order.
     */
    private fun applyOrderedDetections(orderDetection: List<DetectionInfo>) {
        detectionList.clear()
        detectionList.addAll(orderDetection)
        buildDetectionIndexMap(detectionList)
        MyBluetoothManager.getInstance().setDetectionInfos(detectionList)
        rebuildVisibleDetections()
        detectionAdapter?.notifyDataSetChanged()
    }

    /**
     * The extra row is appended even when no item is shown, so the grid always has at least one
     * cell; initView opens the editor when a row with id "-1" is tapped.
     */
    private fun rebuildVisibleDetections() {
        visibleDetectionList.clear()
        for (item in detectionList) {
            if ("1" == item.is_show) {
                visibleDetectionList.add(item)
            }
        }
        visibleDetectionList.add(
            DetectionInfo(
                "添加检测项目",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "1",
                "-1",
                "0",
                "",
                "",
                ""
            )
        )
    }

    /**
     * timerHandler messages are not removed here; handleMessage skips them once the view is gone,
     * which ends the poll.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        stopMeasureTipsAnimation()
        UserSwitchBus.getInstance().removeObserver(userChangeObserver)
    }

    fun isActive(): Boolean {
        return active
    }

    /**
     * Sets the flag before leaving the app, so onResume restarts the check flow on return.
     */
    fun openNotificationSettings() {
        waitingForSettingsReturn = true
        val intent: Intent
        // Android 8.0 and later open the app's notification settings page; earlier versions open
        // the app details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = Intent()
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(
                Settings.EXTRA_APP_PACKAGE,
                requireActivity().packageName
            )
        } else {
            intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data =
                Uri.fromParts("package", requireActivity().packageName, null)
        }
        startActivity(intent)
    }

    /**
     * While a scan runs it only shows a toast; otherwise it drops the found devices and closes the
     * scan popup before sending command 1.
     */
    override fun onDisconnected() {
        if (MyBluetoothManager.getInstance().isScanning()) {
            Toast.makeText(activity, "正在搜索中...", Toast.LENGTH_SHORT).show()
        } else {
            MyBluetoothManager.getInstance().foundDevices.clear()
            scanResultPopup?.dismiss()
            // On Android 12 and later, command 1 is not sent without the BLUETOOTH_SCAN grant.
            if (AppUtils.isAndroid12OrAbove() && ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.BLUETOOTH_SCAN
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                showToast("未获取蓝牙搜索权限，请在设置中授权后方可使用！")
                return
            }
            sendMainActivityCommand(1)
        }
    }

    fun setMeasuring(measuring: Boolean) {
        this.measuring = measuring
    }

    fun setActive(active: Boolean) {
        this.active = active
    }

    /**
     * The flag is cleared before resuming, so later resumes do not repeat the start.
     */
    override fun onResume() {
        super.onResume()
        if (waitingForSettingsReturn) {
            waitingForSettingsReturn = false
            resumeAfterNotificationSettings()
        }
    }

    fun showNotificationPermissionPopup() {
        showOpenNotificationPermissionPopup()
    }

    fun navigateToBluetoothPage() {
        (activity as MainActivity).navigateToBluetooth(1)
    }

    /**
     * Unlike showUserInfo, an empty gender is not skipped: "" fails the "1" test and gets the
     * second label.
     */
    fun updateUserInfo(name: String, age: String, gender: String) {
        tv_username.text = name
        if ("1" == gender) {
            tv_gender.text = "男"
        } else {
            tv_gender.text = "女"
        }
        tv_age.text = "${age}岁"
    }

    /**
     * Only what == 1 does anything, while the view is there: the remote poll ends with the screen.
     * Every message is reported as handled.
     */
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == 1 && view != null) {
            requestRemoteCheckStatus()
        }
        return true
    }

    /**
     * Saves the edited list first, so mergeDetections applies the new order and visibility before
     * the grid and map are rebuilt.
     */
    override fun onRefresh() {
        AppSettings.getInstance().saveDetections(detectionList)
        applyOrderedDetections(AppSettings.getInstance().mergeDetections(detectionList))
    }

    /**
     * Reloads the item list every time the page becomes visible, so server-side changes appear
     * without recreating the view.
     */
    override fun onVisible() {
        super.onVisible()
        loadDetectionItems()
        val avatar = AppSettings.getInstanceOrNull()?.getAvatar()
        ImageLoader.loadCircleImage(this, avatar, iv_head)
        showUserInfo()
    }

    /**
     * Closes the scan list and leaves an already connected device as it is.
     */
    override fun onBindChanged(
        bluetoothDevice: BtDeviceInfo,
        bind: Boolean
    ) {
        scanResultPopup?.dismiss()
        if (MyBluetoothManager.getInstance().isConnectedDevice(bluetoothDevice.device)) {
            return
        }
        // An unregistered device is registered with the server first and connected only on
        // success; on failure it stays unconnected and deviceUnregistered stays true.
        if (!bluetoothDevice.isReg) {
            MyBluetoothManager.getInstance().deviceUnregistered = true
            //这里需要手动注册一下，再去连接蓝牙
            ApiClient.getInstanceOrNull()!!.syncDeviceStatus(
                AppSettings.getInstanceOrNull()!!.getUid(),
                bluetoothDevice.device.address,
                object : ResultCallback<SyncDeviceEntity?> {
                    override fun onSuccess(data: SyncDeviceEntity?) {
                        AppLog.debug("syncDevice 成功: ")
                        saveAndBindDevice(bluetoothDevice, bind)
                    }

                    override fun onError(errorCode: Int, errorMsg: String?) {
                        AppLog.error("syncDevice error code: $errorCode , msg: $errorMsg")
                        showFragmentError(errorCode, errorMsg)
                    }
                }
            )
        } else {
            MyBluetoothManager.getInstance().deviceUnregistered = false
            saveAndBindDevice(bluetoothDevice, bind)
        }
    }

    /**
     * Public so it can run both from onResume and from outside; it repeats startMeasureCheck with
     * the id saved before the detour.
     */
    fun resumeAfterNotificationSettings() {
        openNotificationPermissionPopup?.dismiss()
        // Command 22 is sent before the retry, so the activity hears of the return first.
        sendMainActivityCommand(22)
        startMeasureCheck(id = pendingCheckId)
    }

    /**
     * Battery and signal readings update the header whether or not a check runs; the grid rows
     * change only while a check is running.
     */
    override fun onWaveData(
        ekgs: List<Int>?,
        parseValue: ParseValue?
    ) {
        // Type 103 carries the device battery percentage.
        val isBattery = parseValue != null && parseValue.type == 103
        if (isBattery) {
            if (tv_battery.visibility == View.GONE) {
                tv_battery.visibility = View.VISIBLE
            }
            if (iv_battery.visibility == View.GONE) {
                iv_battery.visibility = View.VISIBLE
            }
            tv_battery.text = parseValue!!.value.toString() + "%"
            // 85 gives the high icon, 50 the normal one, and 19 the low one; 80 and 20 are the
            // lower edges of the high and normal bands.
            if (parseValue.value >= 80) {
                iv_battery.setImageResource(R.drawable.icon_battery_height)
            } else if (20 <= parseValue.value && parseValue.value <= 79) {
                iv_battery.setImageResource(R.drawable.icon_battery_normal)
            } else {
                iv_battery.setImageResource(R.drawable.icon_battery_low)
            }
        } else {
            // Type 200 fills the signal widgets, which showConnecting and showDisconnectedState
            // hide again.
            if (parseValue != null && parseValue.type == 200) {
                iv_signal_quality.visibility = View.VISIBLE
                tv_signal_quality.visibility = View.VISIBLE
                tv_signal_quality.text = parseValue.value.toString()
            }
        }
        // Ends here when no check runs, so no row value changes between sessions.
        if (!MyBluetoothManager.getInstance().isChecking()) return
        if (parseValue != null) {
            val position: Int
            AppLog.debugWithTag(tag, "parseValue.type " + parseValue.type + " ")
            // Type 107 shows the float value; a type without a map entry returns from the whole
            // method.
            if (parseValue.type == 107) {
                position = detectionIndexMap[parseValue.type] ?: return
                visibleDetectionList[position].value = parseValue.valueFloat.toString()
            } else {
                position = detectionIndexMap[parseValue.type] ?: return
                // Type 113 joins two numbers: a value of 120 with a valueSpare of 80 shows
                // "120/80".
                if (parseValue.type == 113)
                    visibleDetectionList[position].value = parseValue.value.toString() + "/" + parseValue.valueSpare
                else
                    visibleDetectionList[position].value = parseValue.value.toString()
            }
            // Only the changed row is redrawn, which the change animation disabled in initView
            // keeps from flickering.
            detectionAdapter?.notifyItemChanged(position)
        }
    }

    override fun lazyLoad() {
    }

    override fun onInfo(status: Int, msg: String?) {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    /**
     * The "finish" marker ends the session as complete and shows the result; any other string is
     * displayed as the elapsed time.
     */
    override fun onTimeChanged(time: String) {
        if ("finish" == time) {
            tv_checking.text = ""
            stopChecking(true)
            showResultIfConnected()
        } else {
            tv_checking.text = time
        }
    }

    /**
     * Central state switch for the connection. Each status first sets its text when errorMessages
     * has one, then changes the screen; codes not listed fall to the else branch and the
     * disconnected state.
     */
    override fun onWarning(status: Int, msg: String?) {
        AppLog.debugWithTag("MyBluetoothManager", "HomeFragment->onStatusChanged: $status")

        // A status without a text keeps the previous one shown.
        val statusText = MyBluetoothManager.getInstance().errorMessages[status]
        if (statusText != null) {
            tv_status.text = statusText
        }
        when (status) {
            // deviceConnected is set here, so only a status 0 that follows a status 2 shows the
            // disconnected popup.
            2 -> {
                deviceDisconnectedPopup?.dismiss()
                deviceConnected = true
                onDeviceConnected()
            }

            // Shows a finished result only if the check was running, its last-seen time has
            // expired and an upload id exists; the device reference is then cleared.
            10 -> {
                measuring = false
                detectionAdapter?.flag = false
                detectionAdapter?.notifyDataSetChanged()
                // All three conditions must hold, so a session that was cut short shows no result
                // popup.
                if (MyBluetoothManager.getInstance().isChecking() && MyBluetoothManager.getInstance().isLastSeenExpired && !TextUtils.isEmpty(
                        MyBluetoothManager.getInstance().currentUploadId
                    )
                ) {
                    showCheckResultPopup(true)
                }
                MyBluetoothManager.getInstance().connectedDevice = null
                showDisconnectedState()
                clearDeviceName()
            }

            // Status 1, 30 and 34 share the connecting screen and drop any disconnected popup.
            1, 30, 34 -> {
                deviceDisconnectedPopup?.dismiss()
                showConnecting()
                iv_signal_quality.visibility = View.GONE
                tv_signal_quality.visibility = View.GONE
                clearDeviceName()
            }

            // Opens the low-battery notice only while a check runs; the message text depends on
            // whether the status is 35 or 36.
            35, 36 -> {
                if (MyBluetoothManager.getInstance().isChecking()) {
                    // A missing activity returns from onWarning as a whole.
                    val a = activity ?: return
                    val intent = Intent(a, BatteryLowDialogActivity::class.java)
                    intent.putExtra(
                        "content",
                        if (status == 35) "设备电池电量低于10%，无法保证监测的稳定性，将结束监测，请及时充电" else "手机电量低于3%，无法保证监测的稳定性，将结束监测，请及时充电"
                    )
                    startActivity(intent)
                }
            }

            // Status 50 to 53 only swap the two accessory icons; 51 and 52 also show a connected
            // popup.
            50 -> {
                iv_spo.setImageResource(R.drawable.icon_spo_unconnect)
            }

            51 -> {
                iv_spo.setImageResource(R.drawable.icon_spo_connect)
                activity?.let { NavigationHelper.showDeviceConnectedPopup(it, 1) }
            }

            52 -> {
                iv_bp.setImageResource(R.drawable.icon_bp_connect_status_on)
                activity?.let { NavigationHelper.showDeviceConnectedPopup(it, 0) }
            }

            53 -> {
                iv_bp.setImageResource(R.drawable.icon_bp_connect_status_off)
            }

            else -> {
                // Every status not handled above first shows the disconnected screen, then the
                // cases below add their own steps.
                showDisconnectedState()
                clearDeviceName()
                when (status) {
                    // A drop during a check opens the disconnect notice and ends the session as
                    // aborted; outside a check it shows a popup only after a status 2 was seen.
                    0 -> {
                        measuring = false
                        if (MyBluetoothManager.getInstance().isChecking()) {
                            val intent = Intent(
                                activity,
                                BleDeviceDisconnectedDialogActivity::class.java
                            )
                            if (activity != null) {
                                startActivity(intent)
                            }
                            stopChecking(false)
                        } else if (deviceConnected) {
                            showDeviceDisconnectedPopup()
                        }
                        // Reset after handling, so with 2 then 0 the popup appears, and a second 0
                        // shows nothing.
                        deviceConnected = false
                    }

                    // Same Android 12 scan permission gate as onDisconnected, here guarding
                    // command 2.
                    12 -> {
                        if (AppUtils.isAndroid12OrAbove() && ContextCompat.checkSelfPermission(
                                requireContext(),
                                Manifest.permission.BLUETOOTH_SCAN
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            showToast("未获取蓝牙搜索权限，请在设置中授权后方可使用！")
                            return
                        }
                        sendMainActivityCommand(2)
                    }

                    // Marks the scan finished, opens the result list if the page is active, and
                    // refreshes the rows it holds.
                    31 -> {
                        showScanComplete()
                        showScanResultPopup()
                        scanResultPopup?.refreshList()
                    }
                }
            }
        }
    }

    /**
     * Observer registration comes first, so a user switch during loading is not missed.
     */
    override fun initData() {
        UserSwitchBus.getInstance().addObserver(userChangeObserver)
        loadDetectionItems()
        // Replays the manager's current state through onWarning, so a connection made before this
        // view existed shows correctly and, for status 2, runs the connect sequence.
        onWarning(MyBluetoothManager.getInstance().getBluetoothState(), "")
        showUserInfo()
        val avatar = AppSettings.getInstanceOrNull()?.getAvatar()
        ImageLoader.loadCircleImage(this, avatar, iv_head)
        // These observers are tied to viewLifecycleOwner, so they stop when the view is destroyed;
        // userChangeObserver needs the manual removal in onDestroyView.
        AppEvents.userInfoEvent.observe(viewLifecycleOwner, Observer<String> { showUserInfo() })
        AppEvents.contactGroupEvent.observe(viewLifecycleOwner, Observer<String> { loadContactGroups() })

        // repeated clicks within 500 ms are ignored
        view_change_user.setOnClickListener(DebouncedDeviceClickListener(ClickTimeRefFactory.createLongRef(view_change_user, "view_change_user"), 500L, view_change_user, this))
    }

    fun isMeasuring(): Boolean {
        return measuring
    }

    /**
     * Each listener receives its own view and this fragment.
     */
    override fun bindEvents() {
        // repeated clicks within 500 ms are ignored
        tv_start_measure.setOnClickListener(DebouncedDetectClickListener(ClickTimeRefFactory.createLongRef(tv_start_measure, "tv_start_measure"), 500L, tv_start_measure, this))
        iv_check_land.setOnClickListener(EcgRealtimeClickListener(ClickTimeRefFactory.createLongRef(iv_check_land, "iv_check_land"), 500L, iv_check_land, this))
        ll_lock.setOnClickListener(LockToggleClickListener(ClickTimeRefFactory.createLongRef(ll_lock, "ll_lock"), 500L, ll_lock, this))
        tv_status.setOnClickListener(DeviceSwitchClickListener(ClickTimeRefFactory.createLongRef(tv_status, "tv_status"), 500L, tv_status, this))
        iv_head.setOnClickListener(FirstMainActionClickListener(ClickTimeRefFactory.createLongRef(iv_head, "iv_head"), 500L, iv_head, this))
        tv_username.setOnClickListener(SecondMainActionClickListener(ClickTimeRefFactory.createLongRef(tv_username, "tv_username"), 500L, tv_username, this))
    }

    /**
     * Sets up the status bar styling and the two-column grid of detection rows.
     */
    override fun initView() {
        ImmersionBar.with(this).apply {
            statusBarView(view_status_bar)
            statusBarDarkFont(false)
            navigationBarColor(R.color.white)
            navigationBarDarkIcon(true)
            init()
        }
        // Two columns; GridSpacingItemDecoration is given the same column count and a 9 dp
        // spacing.
        val mManager = GridLayoutManager(context, 2)
        rv_detection_items.addItemDecoration(
            GridSpacingItemDecoration(
                2,
                UiUtils.dp2px(9).toInt(),
                true
            )
        )
        rv_detection_items.layoutManager = mManager
        // The adapter gets visibleDetectionList itself, so later in-place refills appear after
        // each notify.
        detectionAdapter = DetectionAdapter(
            requireContext(), R.layout.item_detection, visibleDetectionList,
            object : PositionCallback { override fun onPositionSelected(position: Int) {
                if ("-1" == visibleDetectionList[position].id) {
                    showEditDetectionItemPopup()
                }
            } }
        )

        // Disabling change animations below makes notifyItemChanged redraw a row in place instead
        // of cross-fading on every reading.
        rv_detection_items.adapter = detectionAdapter
        (rv_detection_items.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        // Hides the arrow and shadow when the merchant id is invalid, the same case in which
        // loadContactGroups returns without opening the user picker.
        if (!AppSettings.getInstance().isMerchantIdValid()) {
            view_shadow.visibility = View.GONE
            iv_arrow.visibility = View.GONE
        }
    }
}
