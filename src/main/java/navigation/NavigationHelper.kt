/*
 * Shows BPSPOConnectPopupView as an XPopup custom popup over the activity, passing type through
 * unchanged.
 */
package navigation

import android.app.Activity
import com.lxj.xpopup.XPopup
import com.zaltavia.android.views.popup.BPSPOConnectPopupView

/**
 * 血压/血氧设备连接成功后的提示：type 0 血压，1 血氧
 */
object NavigationHelper {
    fun showDeviceConnectedPopup(activity: Activity, type: Int) {
        XPopup.Builder(activity).asCustom(BPSPOConnectPopupView(activity, type)).show()
    }
}
