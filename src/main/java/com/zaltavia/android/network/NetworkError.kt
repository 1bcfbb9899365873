/*
 * Turns a network failure code and message into feedback on an activity or fragment: a toast, a
 * blocking error popup, or a forced logout that wipes stored user data, resets the Bluetooth
 * device and sends the user to the login screen. The extension functions do the work, and the
 * top-level and object functions only forward to them so Java code can pass the screen as an
 * argument. A null message falls back to the default text.
 */
package com.zaltavia.android.network

import android.content.Intent
import app.base.BaseActivity
import app.base.BaseFragment
import com.zaltavia.android.bluetooth.MyBluetoothManager
import com.zaltavia.android.ui.LoginActivity
import com.zaltavia.android.utils.AppSettings
import com.zaltavia.android.views.ErrorPopupView
import com.lxj.xpopup.XPopup

/**
 * 处理网络错误
 */

const val ERROR_TOAST = -1
const val ERROR_POPUP = -2
const val ERROR_LOGOUT = -3
const val DEFAULT_ERROR_MESSAGE = "系统出错，请稍候重试"

/**
 * Codes other than the three constants match no branch, so nothing is shown for them.
 */
fun BaseActivity.showActivityError(errorCode: Int, errorMessage: String?) {
    val message = errorMessage?:DEFAULT_ERROR_MESSAGE
    when (errorCode) {
        ERROR_TOAST -> showToast(message)
        ERROR_POPUP -> {
            // The var is declared before it is assigned so the click lambda can dismiss the popup
            // it belongs to; it is set by the time the button can fire.
            var dialog: ErrorPopupView? = null
                dialog = ErrorPopupView(this, message) {
                        dialog?.dismiss()
                }
                XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(dialog).show()
        } ERROR_LOGOUT -> {
            // Session and device state are cleared before the popup appears, so they are gone even
            // if the user never taps it.
            AppSettings.getInstance().clearUserData()
            MyBluetoothManager.getInstance().resetDeviceInfo()
            MyBluetoothManager.getInstance().disconnect(this)
            // Back presses and outside taps don't close this popup, so the way forward is its
            // callback, which opens LoginActivity and finishes this screen.
            XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .customHostLifecycle(lifecycle)
                .dismissOnTouchOutside(false)
                .asCustom( ErrorPopupView(this,message) {
                    startActivity(Intent(this, LoginActivity::class.java))
                    finish()
                }).show()
        }
    }
}

fun BaseFragment.showFragmentError(errorCode: Int, errorMessage: String?) {
    val message = errorMessage?:DEFAULT_ERROR_MESSAGE
    when (errorCode) {
        ERROR_TOAST -> showToast(message)
        ERROR_POPUP -> {
            var dialog: ErrorPopupView? = null
            // requireContext throws if the fragment is not attached.
            dialog = ErrorPopupView(requireContext(), message) {
                dialog?.dismiss()
            }
            XPopup.Builder(requireContext())
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(dialog).show()
        } ERROR_LOGOUT -> {
            AppSettings.getInstance().clearUserData()
            MyBluetoothManager.getInstance().resetDeviceInfo()
            MyBluetoothManager.getInstance().disconnect(requireContext())
            XPopup.Builder(requireContext())
                .dismissOnBackPressed(false)
                .customHostLifecycle(lifecycle)
                .dismissOnTouchOutside(false)
                .asCustom( ErrorPopupView(requireContext(),message) {
                    startActivity(Intent(requireActivity(), LoginActivity::class.java))
                    // This finishes the host activity, not just the fragment.
                    requireActivity().finish()
                }).show()
        }
    }
}

/**
 * msg is non-null here, so the default message never applies on this path.
 */
@JvmName("responseFailJ")
fun responseFail(baseActivity: BaseActivity, code: Int, msg: String){
    baseActivity.showActivityError(code, msg)
}

// The same two functions in the plain form most callers use: (screen, code, msg). Java callers
// reach the extensions above as NetworkErrorKt.showActivityError(activity, code, msg).
@JvmName("showActivityErrorJ")
fun showActivityError(baseActivity: BaseActivity, code: Int, msg: String?) {
    baseActivity.showActivityError(code, msg)
}

@JvmName("showFragmentErrorJ")
fun showFragmentError(baseFragment: BaseFragment, code: Int, msg: String?) {
    baseFragment.showFragmentError(code, msg)
}

/**
 * Gives Java callers the same forwarding as the top-level showFragmentError.
 */
object ResponseExceptionHandle {
    fun showFragmentError(baseFragment: BaseFragment, code: Int, msg: String?) {
        baseFragment.showFragmentError(code, msg)
    }
}
