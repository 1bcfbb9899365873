/*
 * Loads and shows one measurement record. initView injects the routed id and then asks ApiClient
 * for that record. On result code 0 it passes the payload to a MeasureResultFragment placed in
 * fl_container; any other code, or a request error, shows an error message over that container
 * instead. getView returns the include_error view, and initData sets up a debounced back button.
 */
package com.zaltavia.android.ui

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.base.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaltavia.android.R
import com.zaltavia.android.callback.ResultCallback
import com.zaltavia.android.entity.MeasureSingleEntity
import com.zaltavia.android.network.ApiClient
import com.zaltavia.android.network.showActivityError
import com.zaltavia.android.ui.fragment.MeasureResultFragment
import com.zaltavia.android.utils.AppLog

@Route(path = "/app/measureresultdetail")
class MeasureResultDetailActivity : BaseActivity() {
    /**
     * ARouter.inject in initView assigns this from the "id" extra; without that extra it stays
     * uninitialized and no request is sent.
     */
    @Autowired(name = "id") lateinit var measureId: String

    val tag :String = "MeasureResultTag"
    override fun onBeforeSetup() {}

    /**
     * Created with the activity, but it only gets arguments and is added to the container once a
     * successful response arrives.
     */
    private val resultFragment = MeasureResultFragment()

    override fun getLayoutId(): Int = R.layout.activity_measure_result_detail


    override fun initView() {
        // Must come before the check below, because injection is what assigns measureId.
        ARouter.getInstance().inject(this)

        // Reading a lateinit property before it is assigned would throw, so a launch without an id
        // is skipped.
        if (this::measureId.isInitialized && measureId != null) {
            // When getInstanceOrNull returns null, the safe call skips the request and nothing is
            // loaded.
            ApiClient.getInstanceOrNull()?.getCheckingInfo(measureId, object: ResultCallback<MeasureSingleEntity?> {
                override fun onSuccess(result: MeasureSingleEntity?) {
                    AppLog.infoWithTag(tag,"onResult " + (result == null).toString())
                    if (result != null) {
                        // Only code 0 counts as success; a null result is only logged.
                        if (result.code == 0) {
                            val info = result.data?.data
                            val bundle = Bundle().apply { putParcelable("data", info) }
                            resultFragment.arguments = bundle
                            // The response can arrive after the user has left, and committing to a
                            // finishing or destroyed activity would fail.
                            if (!isFinishing && !isDestroyed) {
                                supportFragmentManager.beginTransaction().replace(R.id.fl_container, resultFragment).commitAllowingStateLoss()
                            }
                        }else{
                            showError(result.msg.toString(), mutableListOf<View>(findViewById<FrameLayout>(R.id.fl_container)))
                        }
                    }

                }

                override fun onError(code: Int, msg: String?) {
                    AppLog.errorWithTag(tag,"onError")
                    showError(msg.toString(), mutableListOf<View>(findViewById<FrameLayout>(R.id.fl_container)))
                    // Codes of -2 and above also go to showActivityError, so -1 gets both error
                    // paths while -3 gets only the inline error.
                    if (code >= -2) {
                        showActivityError(this@MeasureResultDetailActivity, code , msg)
                    }
                }

            })
        }
    }

    override fun initData() {
        val ivBack: ImageView = findViewById(R.id.iv_back)
        // Taps within 500 ms of the last accepted one are ignored
        var lastClickTime = 0L
        // The listener captures lastClickTime, so it keeps its value between taps; with an
        // accepted tap at 1000 ms, a tap at 1300 ms is ignored and one at 1600 ms closes the
        // screen.
        ivBack.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime > 500L) {
                lastClickTime = currentTimeMillis
                finish()
            } else {
                AppLog.debugWithTag("onClick", "\u70b9\u51fb\u8fc7\u5feb\uff0c\u53d6\u6d88\u89e6\u53d1")
            }
        }
    }

    override fun bindEvents() {}

    override fun getView(): View {
        val view = findViewById<View>(R.id.include_error)
        val ret: View = view
        return ret
    }
}
