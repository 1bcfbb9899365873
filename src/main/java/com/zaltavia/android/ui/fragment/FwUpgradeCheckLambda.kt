/*
 * Takes the firmware upgrade check result and decides whether detection starts now or after a
 * prompt. Status 1 or 2 opens an UpgradeConfirmPopupView, forced for 1. Its cancel action resumes
 * the measure check only when status is not 1, and its confirm action routes to the DFU upgrade
 * screen. Any other status, a null result, or a fragment without an activity starts the measure
 * check at once.
 */
package com.zaltavia.android.ui.fragment

import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.zaltavia.android.entity.FwUpgradeEntity
import com.zaltavia.android.views.popup.UpgradeConfirmPopupView
import com.lxj.xpopup.XPopup

/**
 * 处理升级检查结果的回调
 */
class FwUpgradeCheckLambda : (FwUpgradeEntity?) -> Unit {
    private val homeFragment: HomeFragment

    constructor(homeFragment: HomeFragment) {
        this.homeFragment = homeFragment
    }

    override operator fun invoke(result: FwUpgradeEntity?) {
        // A null result or null data gives a null status, which takes the immediate-start branch.
        val status: Int? = result?.data?.status
        val act: FragmentActivity? = homeFragment.getActivity()

        if (act == null) {
            homeFragment.startMeasureCheck()
            return
        }

        // status 为 1 或 2 时弹出升级确认框，否则直接开始检测
        if (status == 1 || status == 2) {
            val builder = XPopup.Builder(homeFragment.getContext())
            val context = homeFragment.requireContext()
            val isForce = (status == 1)
            val cancelAction = UpgradeCancelAction(status, homeFragment)
            val navigationAction = DfuUpgradeNavigationAction(act)
            builder
                    .asCustom(
                            UpgradeConfirmPopupView(context, isForce, cancelAction, navigationAction)
                    )
                    .show()
        } else {
            homeFragment.startMeasureCheck()
        }
    }

    /** 取消回调 */
    private class UpgradeCancelAction(
            private val status: Int?,
            private val homeFragment: HomeFragment
    ) : () -> Unit {
        override operator fun invoke() {
            // Cancelling a forced upgrade (status 1) leaves detection unstarted; for status 2
            // detection starts.
            if (status != 1) {
                homeFragment.startMeasureCheck()
            }
        }
    }

    /** 升级动作：跳转 DFU 界面 */
    private class DfuUpgradeNavigationAction(private val act: FragmentActivity?) : () -> Unit {
        override operator fun invoke() {
            ARouter.getInstance().build("/app/dfuupgrade").navigation(act)
        }
    }
}
