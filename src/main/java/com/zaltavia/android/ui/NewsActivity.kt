/*
 * Displays the health-tips screen. It reuses the measure-result-detail layout, sets the title text
 * and places a HealthTipsFragment into fl_container, with a debounced back button that finishes
 * the activity.
 */
package com.zaltavia.android.ui

import com.zaltavia.android.adapter.ClickTimeRefFactory
import android.view.View
import app.base.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaltavia.android.R
import com.zaltavia.android.ui.fragment.HealthTipsFragment
import com.zaltavia.android.utils.AppLog
import kotlinx.android.synthetic.main.activity_measure_result_detail.*

@Route(path = "/app/news")
class NewsActivity : BaseActivity()  {

    val logTag = "NewsResultTag"

    // One fragment instance per activity object; bindEvents puts it in with replace rather than
    // add, so any fragment already in fl_container is removed.
    private var fragment = HealthTipsFragment()

    override fun onBeforeSetup() {}

    override fun getLayoutId(): Int {
        // The synthetic import of this layout supplies tv_title, fl_container, iv_back and
        // include_error.
        return R.layout.activity_measure_result_detail
    }

    override fun initView() {
        ARouter.getInstance().inject(this)
    }

    override fun initData() {
        // clicks within 500 ms of the last accepted one are ignored
        val iva = ClickTimeRefFactory.createLongRef(iv_back, "iv_back")
        iv_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val currentTime = System.currentTimeMillis()
                if(currentTime - iva.element > 500L) {
                    iva.element = currentTime
                    finish()
                } else {
                    AppLog.debugWithTag("onClick", "点击过快，取消触发")
                }
            }
        })
    }

    override fun bindEvents() {
        tv_title.setText("健康知识")
        // commit schedules the transaction instead of running it at once, so the fragment's views
        // exist only after the main thread processes it.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_container,fragment)
            .commit()
    }

    override fun getView(): View {
        return include_error
    }

}
