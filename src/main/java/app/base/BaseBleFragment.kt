/*
 * Registers the fragment with MyBluetoothManager when its view is created and removes it when the
 * view is destroyed, so device callbacks arrive only while a view exists; onTimeChanged and
 * lazyLoad are empty defaults.
 */
package app.base

import android.os.Bundle
import android.view.View
import com.zaltavia.android.bluetooth.MyBluetoothManager
import com.zaltavia.android.callback.OnEcgDataListener

/**
 * 需要使用蓝牙的fragment继承这个，可以共用蓝牙回调
 */
    abstract class BaseBleFragment : BaseFragment(), OnEcgDataListener {
    override fun onDestroyView() {
        super.onDestroyView()
        MyBluetoothManager.getInstance().removeListener(this)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MyBluetoothManager.getInstance().addListener(this)
    }

    override fun onTimeChanged(time: String) {
        // 可重写
    }

    override fun lazyLoad() {
    }
}
