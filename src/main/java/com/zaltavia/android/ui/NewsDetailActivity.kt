/*
 * Shows one news article, chosen by the "id" extra that ARouter injects in initView. Once the id
 * is injected, getNewsDetail is requested, and a success code of 0 writes the title, date, HTML
 * body and image into the layout's views. Failures show a toast and error text instead. The back
 * button finishes the activity but drops taps inside the debounce window.
 */
package com.zaltavia.android.ui

import com.zaltavia.android.adapter.ClickTimeRefFactory
import android.text.Html
import android.view.View
import app.base.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.zaltavia.android.R
import com.zaltavia.android.callback.ResultCallback
import com.zaltavia.android.entity.NewsDetailEntity
import com.zaltavia.android.network.ApiClient
import com.zaltavia.android.network.showActivityError
import com.zaltavia.android.utils.AppLog
import kotlinx.android.synthetic.main.activity_news_detail.*

@Route(path = "/app/newsdetail")
class NewsDetailActivity : BaseActivity()  {

    val logTag = "scottnews"

    // The syringe sets this only when the intent extras hold a String under "id"; otherwise it
    // stays uninitialized.
    @Autowired(name = "id")
    lateinit var id: String

    override fun onBeforeSetup() {}

    override fun getLayoutId(): Int {
        return R.layout.activity_news_detail
    }

    override fun initView() {
        ARouter.getInstance().inject(this)

        // Guards the lateinit read: without an injected id no request is made, and the views keep
        // their layout defaults.
        if (::id.isInitialized && id != null) {
            ApiClient.instance?.getNewsDetail(id, object : ResultCallback<NewsDetailEntity?>{
                override fun onError(code: Int, msg: String?) {
                    showToast("请求失败  code:${code} msg:${msg}")
                    showError(msg.toString())
                    // Same threshold as the contact screen: codes below -2 produce only the toast
                    // and the error text.
                    if(code>=-2) showActivityError(this@NewsDetailActivity,code, msg)
                }

                override fun onSuccess(result: NewsDetailEntity?) {
                    if(result != null) {
                        if(result.code == 0) {
                            // A null data block with code 0 changes nothing on screen.
                            result.data?.let {
                                tv_news_title.text = it.title
                                tv_news_time.text = it.date
                                // detail is parsed as HTML, so its markup becomes styled text
                                // instead of being shown literally.
                                tv_news_content.text = Html.fromHtml(it.detail)

                                // The load is tied to this activity, so Glide stops it if the
                                // activity is destroyed.
                                Glide.with(this@NewsDetailActivity)
                                    .load(it.img)
                                    .into(iv_news)
                            }
                        } else {
                            showError(result.msg.toString())
                        }
                    }
                }
            })
        }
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

    override fun bindEvents() {}

    override fun getView(): View? {
        return include_error
    }

}
