/*
 * Handles the reply to a detection result upload. Both outcomes dismiss homeFragment's loading
 * indicator. An error is shown through ResponseExceptionHandle, and success resets the manager's
 * pending upload id, measure data and start offset.
 */
package com.zaltavia.android.ui.fragment

import com.zaltavia.android.bluetooth.MyBluetoothManager
import com.zaltavia.android.callback.ResultCallback
import com.zaltavia.android.entity.UploadCheckDataEntity
import com.zaltavia.android.network.ResponseExceptionHandle

/**
 * 上传检测结果回调
 */
class UploadCheckCallback(private val homeFragment: HomeFragment) : ResultCallback<UploadCheckDataEntity?> {
    override fun onError(code: Int, msg: String?) {
        homeFragment.dismissLoading()
        ResponseExceptionHandle.showFragmentError(homeFragment, code, msg)
    }

    override fun onSuccess(result: UploadCheckDataEntity?) {
        homeFragment.dismissLoading()

        // These resets run only on success, so after an error the pending id, data and offset keep
        // their values.
        MyBluetoothManager.getInstance().setPendingUploadId("")

        MyBluetoothManager.getInstance().setMeasureData("")
        MyBluetoothManager.getInstance().startOffset = 0
    }
}
