/*
 * Shows a paged, searchable news list with pull-to-refresh and load-more, and opens a detail route
 * when an item is tapped. Refresh, load-more and search change page, keyword or the refreshing
 * flag, then call requestNews. Its callbacks end both loading indicators, replace or append to
 * newsList, and update whether more pages may load. The refreshing flag carries the
 * replace-or-append choice from trigger to response, so it must be set before requestNews runs.
 */
package com.zaltavia.android.ui.fragment

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import com.alibaba.android.arouter.launcher.ARouter
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.zaltavia.android.R
import com.zaltavia.android.adapter.ClickTimeRefFactory
import com.zaltavia.android.adapter.NewsListAdapter
import com.zaltavia.android.callback.PositionCallback
import com.zaltavia.android.callback.ResultCallback
import com.zaltavia.android.entity.NewsListEntity
import com.zaltavia.android.network.ApiClient
import com.zaltavia.android.network.showFragmentError
import com.zaltavia.android.utils.AppLog
import com.zaltavia.android.utils.AppUtils
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.fragment_health_tips.*

class HealthTipsFragment : BaseFragment() {

    private var adapter: NewsListAdapter? = null

    private val logTag = "newsTag"
    private var page = 1
    private var refreshing = false
    // Starts at Int.MAX_VALUE so load-more stays enabled until a response reports a page count.
    private var totalPages = Int.MAX_VALUE
    // Responses either clear and refill this list or append to it, and the tap handler reads from
    // it.
    private var newsList = mutableListOf<NewsListEntity.NewsInfo>()
    private var keyword = ""

    override fun getLayoutId(): Int = R.layout.fragment_health_tips

    override fun onPostCreate() {
    }

    override fun initView() {
        val linearLayoutManager = LinearLayoutManager(context)
        rv_health_tips.layoutManager = linearLayoutManager
        adapter = NewsListAdapter(requireContext(), R.layout.item_health_tip, newsList, object : PositionCallback {
            override fun onPositionSelected(position: Int) {
                // The reported position is used directly as an index into newsList, and that
                // item's id goes to the detail route.
                val news = newsList[position]
                ARouter.getInstance().build("/app/newsdetail").withString("id", news.id).navigation()
            }
        })

        rv_health_tips.adapter = adapter
        rv_health_tips.setLoadingMoreEnabled(true)
        rv_health_tips.setPullRefreshEnabled(true)
        rv_health_tips.setRefreshProgressStyle(0)
    }

    override fun initData() {

        requestNews()
    }


    // With totalPages 5, reaching page 5 disables load-more. After a refresh, it is re-enabled
    // only once a response sets totalPages again.
    private fun updateLoadMore() {
        if (page >= totalPages) {
            rv_health_tips.setLoadingMoreEnabled(false)
        } else {
            rv_health_tips.setLoadingMoreEnabled(true)
        }
    }

    override fun bindEvents() {
        rv_health_tips.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                AppLog.debugWithTag(logTag, "触发 onRefresh()")
                refreshing = true
                page = 1
                requestNews()
            }

            override fun onLoadMore() {
                AppLog.debugWithTag(logTag, "触发 onLoadMore()")
                // While a refresh is still pending, page 1 is requested again so the list is rebuilt from the start.
                if (!refreshing) page++
                requestNews()
            }
        })

        // Mutable holder captured by the listener, so the last accepted click time persists
        // between clicks.
        val lastClickTime: Ref.LongRef = ClickTimeRefFactory.createLongRef(tv_search, "tv_search")
        val interval = 500L // 快速点击时间间隔（毫秒）
        tv_search.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val currentTime = System.currentTimeMillis()
                // Clicks at 1000 ms and 1300 ms are only 300 ms apart, so the second is ignored; a
                // click at 1600 ms would be accepted.
                if (currentTime - lastClickTime.element > interval) {
                    lastClickTime.element = currentTime
                    val previousKeyword = keyword
                    keyword = et_search.text.toString().trim()
                    // An empty keyword reloads only when it clears an earlier search, as
                    // MessagesActivity does. The keyboard is still hidden.
                    if (keyword.isNotEmpty() || previousKeyword.isNotEmpty()) {
                        refreshing = true
                        page = 1
                        requestNews()
                    }
                    AppUtils.hideKeyboard(requireContext(), et_search.windowToken)

                } else {
                    AppLog.debugWithTag("onClick", "点击过快，取消触发")
                }
            }
        })
    }


    private fun requestNews() {
        // If ApiClient.instance is null, the safe call skips the request and neither callback
        // runs, so the loading indicators are not completed.
        ApiClient.instance?.getNewsList(page.toString(), keyword, object: ResultCallback<NewsListEntity?> {
            override fun onError(code: Int, msg: String?) {
                // Undoes the load-more increment so the failed page is retried: if page 3 fails,
                // page goes back to 2 and the next load-more asks for 3 again.
                if (!refreshing && page > 1) page--
                rv_health_tips.refreshComplete()
                rv_health_tips.loadMoreComplete()
                showToast("加载数据出错 code:$code msg:$msg")
                showFragmentError(this@HealthTipsFragment, code, msg)
            }

            override fun onSuccess(result: NewsListEntity?) {
                rv_health_tips.refreshComplete()
                rv_health_tips.loadMoreComplete()
                val list = result?.data?.list
                // A null list leaves newsList and the refreshing flag unchanged, so the next
                // response is still treated as a refresh.
                if (list != null) {
                    if (refreshing) {
                        newsList.clear()
                        refreshing = false
                    }
                    newsList.addAll(list)
                    adapter?.notifyDataSetChanged()
                    // First-page results are scrolled to the top only while a keyword is set.
                    if (page == 1 && keyword.length > 0) {
                        rv_health_tips.scrollToPosition(0)
                    }
                }
                val totalPagesText = result?.data?.totalPages
                // The count is applied only when it is non-empty and all digits, so "12" becomes
                // 12; otherwise the previous totalPages and load-more state stay as they were.
                if ((!totalPagesText.isNullOrEmpty()) && TextUtils.isDigitsOnly(totalPagesText)) {
                    totalPages = totalPagesText.toInt()
                    updateLoadMore()
                }
            }

        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        rv_health_tips?.destroy()
    }
}
