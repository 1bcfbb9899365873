/*
 * Logs the outcome of a device sync: the error code and message on failure, and a fixed debug line
 * on success. The result itself is never read.
 */
package com.zaltavia.android.ui.fragment

import com.zaltavia.android.callback.ResultCallback
import com.zaltavia.android.entity.SyncDeviceEntity
import com.zaltavia.android.utils.AppLog

/**
 * 设备同步回调
 */
class SyncDeviceCallback : ResultCallback<SyncDeviceEntity?> {

    override fun onError(code: Int, msg: String?) {
        AppLog.error("syncDevice error code: $code , msg: $msg")
    }

    override fun onSuccess(result: SyncDeviceEntity?) {
        AppLog.debug("syncDevice 成功: ")
    }
}
