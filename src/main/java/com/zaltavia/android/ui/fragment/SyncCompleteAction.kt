/*
 * Finishes a sync. On success it stops checking and switches to the history tab. On failure it
 * reports the data failure first, then stops checking. Both paths clear the upload id and dismiss
 * checkResultPopup if one is set.
 */
package com.zaltavia.android.ui.fragment

import com.zaltavia.android.bluetooth.MyBluetoothManager
import com.zaltavia.android.ui.MainActivity
import com.lxj.xpopup.core.BasePopupView

/**
 * 同步完成回调
 */
class SyncCompleteAction(
    private val isComplete: Boolean,
    private val homeFragment: HomeFragment
) : () -> Unit {

    override fun invoke() {
        if (isComplete) {
            homeFragment.stopChecking(isComplete)
            (homeFragment.getActivity() as MainActivity).selectHistoryTab()
        } else {
            MyBluetoothManager.getInstance().reportDataFail()
            homeFragment.stopChecking(isComplete)
        }
        MyBluetoothManager.getInstance().clearUploadId()
        val popup: BasePopupView? = homeFragment.checkResultPopup
        popup?.dismiss()
    }
}
