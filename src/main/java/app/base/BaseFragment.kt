/*
 * Base fragment that fixes the hook order across the lifecycle: onCreate runs initExtras,
 * initParams and onPostCreate; onCreateView inflates getLayoutId into rootView; onViewCreated
 * builds the loading popup, then runs onSetup, initView, initData, bindEvents and initListeners.
 * onResume triggers lazyLoad once per fragment instance and onVisible on every resume, while
 * onPause calls onInvisible. The toast and tip helpers go through the host activity and do nothing
 * when detached.
 */
package app.base

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.zaltavia.android.R
import com.zaltavia.android.callback.CompleteCallback
import com.zaltavia.android.utils.UiUtils
import com.zaltavia.android.views.DialogBuilder
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView

/**
 * @explain 你的Fragment需要继承的父类 必须
 */
abstract class BaseFragment : Fragment(), CompleteCallback {
    abstract fun getLayoutId(): Int
    var rootView: View? = null
    // 懒加载逻辑（可以被重写）：首次可见时调用一次
    open fun lazyLoad() {

    }

    /**
     * Set on the first onResume and never reset, so lazyLoad does not run again when the view is
     * recreated from the back stack.
     */
    private var lazyLoaded = false

    /**
     * 可被重写的生命周期钩子
     */
    open fun onPostCreate() {}
    open fun initExtras() {}
    open fun initParams() {}
    open fun onSetup() {}
    open fun initListeners() {}
    open fun onVisible() {}
    open fun onInvisible() {}

    /**
     * 数据需要重新加载时由外部调用（如切换用户后）
     */
    open fun refreshData() {}
    open fun reload() {}
    open fun onDataChanged() {}
    open fun onSyncSuccess() {}

    /**
     * True only while attached and between onCreateView and onDestroyView; async callbacks need it
     * before touching views.
     */
    fun isViewActive(): Boolean = isAdded && view != null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initExtras()
        initParams()
        onPostCreate()
    }

    override fun onResume() {
        super.onResume()
        if (!lazyLoaded) {
            lazyLoaded = true
            // The flag is set before the call, so a lazyLoad that throws is not retried.
            lazyLoad()
        }
        onVisible()
    }

    override fun onPause() {
        super.onPause()
        onInvisible()
    }

    override fun onComplete() {
    }

    /**
     * 必须重写的方法
     * 初始化View
     */
    abstract fun initView()

    /**
     * 初始化数据
     */
    abstract fun initData()

    /**
     * 绑定数据
     */
    abstract fun bindEvents()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the view itself; rootView is
        // never cleared, so it still holds the old view after onDestroyView.
        this.rootView = inflater.inflate(getLayoutId(), container, false)
        return this.rootView
    }

    fun hasNotificationPermission(): Boolean {
        return if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat
                .checkSelfPermission(requireContext(), android.Manifest.permission.POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_GRANTED
        } else {
            UiUtils.isNotificationEnabled(requireContext())
        }
    }

    var loadingPopup: LoadingPopupView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new popup is built each time the view is created; showLoading sets the same title
        // again before showing.
        loadingPopup = XPopup.Builder(context)
            .hasShadowBg(false)
            .asLoading("正在加载中")
        // 初始化逻辑
        onSetup()
        initView()
        initData()
        // Here bindEvents follows initView and initData, unlike BaseActivity where it comes first.
        bindEvents()
        initListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    open fun showLoading() {
        loadingPopup?.setTitle("正在加载中")
        loadingPopup?.show()
    }

    open fun dismissLoading() {
        loadingPopup?.dismiss()
    }

    /**
     * BaseActivity hosts get their centred long custom toast; other hosts get a short system
     * toast.
     */
    open fun showToast(msg: String) {
        activity?.let { activity ->
            if (activity is BaseActivity) {
                activity.showToast(msg)
            } else {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun showWarningTip(msg: String) {
        activity?.let {
            DialogBuilder.Builder(it)
                .setIcon(R.drawable.tips_warning_ic)
                .setMessage(msg)
                .show()
        }
}

    fun showSuccessTip(msg: String) {
        activity?.let {
            DialogBuilder.Builder(it)
                .setIcon(R.drawable.tips_finish_ic)
                .setMessage(msg)
                .show()
        }
    }

}
