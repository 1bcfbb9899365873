/*
 * Subclass of the Nordic DFU library's DfuBaseService whose single override tells the library
 * which Activity its firmware-update notification opens when tapped.
 */
package com.zaltavia.android.service

import android.app.Activity
import com.zaltavia.android.ui.DfuUpgradeActivity
import com.zaltavia.android.utils.AppLog
import no.nordicsemi.android.dfu.DfuBaseService

/**
 * 处理设备固件更新（DFU）的服务类
 */
class DfuService : DfuBaseService() {

    /**
     * 获取用于处理固件更新过程中点击通知的Activity类
     *
     * @return 类型为Activity的Class对象，指定用于处理DFU过程中通知点击事件的Activity
     */
    public override fun getNotificationTarget(): Class<out Activity?>? {
        // 通知栏点到这个Activity
        AppLog.debugWithTag("MyBluetoothManager","DfuService getNotificationTarget() 回调")
        // Returns the class, not an instance, and logs each call under the MyBluetoothManager tag.
        return DfuUpgradeActivity::class.java
    }
}
