/*
 * Shows the measurement history list for one record. ARouter fills measureId and userName from the
 * route extras. initView then passes both values to a MeasureHistoryFragment placed in
 * fl_container, and uses the user name in the title. The back arrow closes the screen through a
 * debounced listener.
 */
package com.zaltavia.android.ui

import com.zaltavia.android.adapter.ClickTimeRefFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.base.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaltavia.android.R
import com.zaltavia.android.ui.fragment.MeasureHistoryFragment
import com.zaltavia.android.utils.AppLog
import kotlin.jvm.internal.Ref

@Route(
    path = "/app/measure_history"
)
class MeasureHistoryActivity : BaseActivity() {

    /**
     * 日志 TAG。
     */
    val tag: String = "MeasureHistoryTag"

    /**
     * 测量记录 id，对应路由参数 id。
     */
    @Autowired(name = "id")
    lateinit var measureId: String

    /**
     * 用户名称，对应路由参数 user_name。
     */
    @Autowired(name = "user_name")
    lateinit var userName: String

    /**
     * 历史记录列表 Fragment。
     */
    private val historyFragment = MeasureHistoryFragment()

    override fun onBeforeSetup() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_measure_history
    }

    override fun initView() {
        // Injection must run first, because the isInitialized checks below only pass once the
        // syringe has copied the extras.
        ARouter.getInstance().inject(this)

        // 有 id 时才加载历史记录列表，有用户名时设置标题
        if (this::measureId.isInitialized) {
            if (this::userName.isInitialized && !TextUtils.isEmpty(userName)) {
                findViewById<TextView>(R.id.tv_title).setText("检测结果-" + userName)
            }
            val bt = Bundle().apply {
                putString("id", measureId)
                // userName is lateinit, so it is checked again here; the fragment receives null
                // when no user_name extra was injected.
                putString("user_name", if (this@MeasureHistoryActivity::userName.isInitialized) userName else null)
            }
            historyFragment.setArguments(bt)
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, historyFragment).commit()
        }
    }

    override fun initData() {
        val ivBack = findViewById<ImageView>(R.id.iv_back)
        // The last accepted tap time is kept in a LongRef, so the listener can compare each new
        // tap with the previous accepted one.
        val lastClick = ClickTimeRefFactory.createLongRef(ivBack, "iv_back")
        ivBack.setOnClickListener(
            DebouncedBackClickListener(
                lastClick, 500L, ivBack, this
            )
        )
    }

    override fun bindEvents() {
    }

    override fun getView(): View {
        return findViewById(R.id.include_error)
    }

    /**
     * iv_back -> finish()，带 500ms 防抖。
     */
    class DebouncedBackClickListener(
        val lastClick: Ref.LongRef,
        val intervalMillis: Long,
        val anchor: View,
        val activity: MeasureHistoryActivity
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            // The comparison is strictly greater: taps at 1000 and 1500 ms are exactly 500 apart,
            // so the second one is ignored. Only accepted taps update the stored time.
            if (currentTime - lastClick.element > intervalMillis) {
                lastClick.element = currentTime
                activity.finish()
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }

        }
    }


}
