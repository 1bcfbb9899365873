/*
 * Shows the signed-in user's profile and a menu of entries, and holds the logout flow. initData
 * fills the fields from AppSettings and subscribes one observer to two event sources, so later
 * profile edits redraw the screen. bindEvents gives each entry its own 500 ms click gate before
 * routing through ARouter. The host pushes the message badge count, service phone and user info in
 * through the public setters, which may run before or after the views exist. Logout clears stored
 * user data and the Bluetooth device, then replaces the current screen with LoginActivity.
 */
package com.zaltavia.android.ui.fragment

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import app.base.BaseFragment
import bus.LiveDataBus
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.hjq.base.BaseDialog
import com.zaltavia.android.R
import com.zaltavia.android.bluetooth.MyBluetoothManager
import com.zaltavia.android.ui.LoginActivity
import com.zaltavia.android.utils.AppLog
import com.zaltavia.android.utils.AppSettings
import com.zaltavia.android.utils.ImageLoader
import com.zaltavia.android.views.DialogBuilder
import dialog.MessageDialog
import events.AppEvents
import kotlinx.android.synthetic.main.fragment_mine.*

/*
 * @desc: 我的
 */
class MineFragment: BaseFragment() {


    override fun getLayoutId(): Int =  R.layout.fragment_mine

    // An empty value means no phone is known yet: the label keeps its layout text and a tap on it
    // does nothing. It is kept here so a value set before the view exists can still be shown.
    private var serverPhone: String = ""

    override fun initData() {
        tv_username.text =  AppSettings.getInstanceOrNull()?.getUsername()

        // If AppSettings has no instance, Kotlin string interpolation renders the missing mobile
        // as the literal "null" after the prefix.
        tv_userid.text = "电话:${AppSettings.getInstanceOrNull()?.getMobile()}"
        ImageLoader.loadImageWithBlock(this,AppSettings.getInstanceOrNull()?.getAvatar(),iv_head)


        // setServerPhone can run before the view is created, so the stored value is copied to the
        // label here once the view exists.
        if (serverPhone.isNotEmpty())  tv_server_phone.text = serverPhone

        // Runs on each post of the member event or the personal-info event while this fragment's
        // lifecycle is active, and reloads all profile fields from AppSettings.
        val userInfoObserver = Observer<String> {
            tv_username.text = AppSettings.getInstance().getUsername()
            // Any gender other than "1", including empty, shows the female label.
            tv_gender.text = if("1" == AppSettings.getInstance().getGender()) "性别:男" else "性别:女"
            tv_age.text = "年龄:${AppSettings.getInstance().getAge()}"
            ImageLoader.loadImageWithBlock(this,AppSettings.getInstanceOrNull()?.getAvatar(),iv_head)
        }
        // Both sources share one observer and use this fragment as lifecycle owner, so the
        // subscriptions end with the fragment.
        LiveDataBus.channel().observe(this, userInfoObserver)
        AppEvents.userInfoEvent.observe(this, userInfoObserver)

        //恢复 用户信息状态
        if(!TextUtils.isEmpty(AppSettings.getInstance().getGender())){
            // Unlike the observer and refreshData, this path leaves the layout's gender text
            // untouched when no gender is stored.
            tv_gender.text = if("1" == AppSettings.getInstance().getGender()) "性别:男" else "性别:女"
        }
        tv_age.text = "年龄:${AppSettings.getInstance().getAge()}"
    }

    override fun bindEvents() {
        // 每个点击事件在 500ms 内只触发一次
        var mClickTime = 0L
        cl_my_contact.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - mClickTime > 500) {
                mClickTime = currentTimeMillis
                ARouter.getInstance().build("/app/mycontact").navigation(activity)
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }

        // 客服电话
        tv_server_phone.setOnClickListener { callServer() }

        var mClickTime2 = 0L
        cl_message.setOnClickListener {
            val currentTimeMillis2 = System.currentTimeMillis()
            if (currentTimeMillis2 - mClickTime2 > 500) {
                mClickTime2 = currentTimeMillis2
                // 消息
                ARouter.getInstance().build("/app/news").navigation(activity)
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }

        var mClickTime3 = 0L
        cl_bind_device.setOnClickListener {
            val currentTimeMillis3 = System.currentTimeMillis()
            if (currentTimeMillis3 - mClickTime3 > 500) {
                mClickTime3 = currentTimeMillis3
                ARouter.getInstance().build("/app/device_info").navigation(activity)
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }

        var mClickTime4 = 0L
        view_personal_info.setOnClickListener {
            val currentTimeMillis4 = System.currentTimeMillis()
            if (currentTimeMillis4 - mClickTime4 > 500) {
                mClickTime4 = currentTimeMillis4
                // 编辑个人信息
                ARouter.getInstance().build("/app/editInformation").navigation(activity)
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }

        var mClickTime5 = 0L
        view_about_us.setOnClickListener {
            val currentTimeMillis5 = System.currentTimeMillis()
            if (currentTimeMillis5 - mClickTime5 > 500) {
                mClickTime5 = currentTimeMillis5
                // 关于我们
                ARouter.getInstance().build("/app/about_us").navigation(activity)

            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }


        var mClickTime6 = 0L
        view_setting.setOnClickListener {
            val currentTimeMillis6 = System.currentTimeMillis()
            if (currentTimeMillis6 - mClickTime6 > 500) {
                mClickTime6 = currentTimeMillis6
                // 设置
                ARouter.getInstance().build("/app/setting").navigation(activity)
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }

        var mClickTime7 = 0L
        cl_bind_account.setOnClickListener {
            val currentTimeMillis7 = System.currentTimeMillis()
            if (currentTimeMillis7 - mClickTime7 > 500) {
                mClickTime7 = currentTimeMillis7
                // 绑定账号
                ARouter.getInstance().build("/app/bind_account").navigation(activity)
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }


        var mClickTime8 = 0L
        cl_set_wave.setOnClickListener {
            val currentTimeMillis8 = System.currentTimeMillis()
            if (currentTimeMillis8 - mClickTime8 > 500) {
                mClickTime8 = currentTimeMillis8
                // This entry opens the same "/app/setting" route as view_setting.
                ARouter.getInstance().build("/app/setting").navigation(activity)
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }

        var mClickTime9 = 0L
        cl_undetermined_area.setOnClickListener {
            val currentTimeMillis9 = System.currentTimeMillis()
            if (currentTimeMillis9 - mClickTime9 > 500) {
                mClickTime9 = currentTimeMillis9
                //使用说明
                ARouter.getInstance().build("/app/use_intro").navigation(activity)
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }

        var mClickTime10 = 0L
        iv_consult.setOnClickListener {
            val currentTimeMillis10 = System.currentTimeMillis()
            if (currentTimeMillis10 - mClickTime10 > 500) {
                mClickTime10 = currentTimeMillis10
                // 咨询
                ARouter.getInstance().build("/app/consult").navigation(activity)
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }

        var mClickTime11 = 0L
        tv_log_out.setOnClickListener {
            val currentTimeMillis11 = System.currentTimeMillis()
            if (currentTimeMillis11 - mClickTime11 > 500) {
                mClickTime11 = currentTimeMillis11
                showLogoutDialog()
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }

        var mClickTime12 = 0L
        iv_msg.setOnClickListener {
            val currentTimeMillis12 = System.currentTimeMillis()
            if (currentTimeMillis12 - mClickTime12 > 500) {
                mClickTime12 = currentTimeMillis12
                // Both the icon and the badge count open "/app/message", while cl_message opens
                // "/app/news".
                ARouter.getInstance().build("/app/message").navigation(activity)
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }

        var mClickTime13 = 0L
        tv_number.setOnClickListener {
            val currentTimeMillis13 = System.currentTimeMillis()
            if (currentTimeMillis13 - mClickTime13 > 500) {
                mClickTime13 = currentTimeMillis13
                ARouter.getInstance().build("/app/message").navigation(activity)
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }

    }

    // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
    // needed. Nothing happens while no phone is set.
    private fun callServer() {
        if (serverPhone.isNotEmpty()){
            val intent = Intent(Intent.ACTION_DIAL)
            val data = Uri.parse("tel:$serverPhone")
            intent.data = data
            startActivity(intent)
        }
    }

    override fun initView() {
        // Sizes view_status_bar to the status bar and sets light status bar text with a white
        // navigation bar and dark navigation icons.
        ImmersionBar.with(this)
            .statusBarView(view_status_bar)
            .statusBarDarkFont(false)
            .navigationBarColor(R.color.white)
            .navigationBarDarkIcon(true)
            .init()
    }

    override fun lazyLoad() {

    }

    /**
     * 退出登录
     */
    private fun showLogoutDialog(){

        // Logout is refused while monitoring is running, so the device connection is not torn down
        // mid-session. The method returns before the confirmation dialog is built.
        if(MyBluetoothManager.getInstance().isChecking){
            DialogBuilder.Builder(requireActivity())
                .setIcon(R.drawable.tips_warning_ic)
                .setMessage("正在监测中，请关闭监测后再退出")
                .show()
            return
        }

        // With auto-dismiss off and cancel disabled, the dialog closes only through the listener's
        // actions or when its activity ends.
        MessageDialog.Builder(requireActivity())
            .setTitle("温馨提示")
            .setMessage("确定要退出吗？")
            .setCancel("取消")
            .setConfirm("确定")
            .setAutoDismiss(false)
            .setCancelable(false)
            .setListener(object : MessageDialog.OnListener {
                override fun onCancel(dialog: BaseDialog?) {
                    super.onCancel(dialog)
                }

                /** 确定按钮被点击了 */
                override fun onConfirm(dialog: BaseDialog?) {
                    // Order matters. The activity stored in AppSettings is finished, then user
                    // preferences are cleared, then the device is reset and disconnected, then the
                    // login screen starts, and finally this fragment's activity finishes. If no
                    // stored activity exists, that first step is skipped.
                    AppSettings.getInstance().getActivity()?.finish()
                    // 处理清空首选项
                    AppSettings.getInstance().clearUserData()
                    // 登出  真实删除设备
                    MyBluetoothManager.getInstance().resetDeviceInfo()
                    // requireContext throws if the fragment is detached. This still works because
                    // finish() on the host activity only runs after this call.
                    MyBluetoothManager.getInstance().disconnect(requireContext())

                      val intent =  Intent(activity, LoginActivity::class.java)
                      startActivity(intent)

                    activity?.finish()
                }
            })
            .show()
    }

    // Ignored unless the view is active. Zero hides the badge. Values over 99 are capped, so 150
    // shows "99+" and 99 shows "99". A negative count takes the visible branch and is shown as is.
    fun setMessageCount(count: Int) {
        if (isViewActive()) {
            if (count == 0) {
                tv_number.visibility = View.GONE
            } else {
                tv_number.visibility = View.VISIBLE
                val countStr = if (count > 99) "99+" else count.toString()
                tv_number.text = countStr
            }
        }
    }

    // The value is stored first, so initData applies it later if the view is not created yet. The
    // null check covers the synthetic view lookup while no view exists.
    fun setServerPhone(phone: String) {
        this.serverPhone = phone
        if (tv_server_phone != null) {
            tv_server_phone.text =  phone
        }
    }

    // Touches the views with no check, so it must only run once the view exists. The values are
    // not saved to AppSettings, so the next event or refreshData overwrites them with stored ones.
    fun setUserInfo(name: String,age:String, gender: String) {
        tv_username.text = name
        tv_gender.text = if("1"==gender) "性别:男" else "性别:女"
        tv_age.text = "年龄:${age}"
    }


    // Reloads every profile field and the avatar from AppSettings. An empty stored gender shows
    // the female label here as well.
    override fun refreshData() {
        super.refreshData()
        //恢复 用户信息状态
        tv_username.text = AppSettings.getInstance().getUsername()
        tv_gender.text = if("1" == AppSettings.getInstance().getGender()) "性别:男" else "性别:女"
        tv_age.text = "年龄:${AppSettings.getInstance().getAge()}"
        ImageLoader.loadImageWithBlock(this, AppSettings.getInstanceOrNull()?.getAvatar(),iv_head)
    }



}
