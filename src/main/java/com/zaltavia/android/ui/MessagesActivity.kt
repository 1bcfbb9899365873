/*
 * Shows a paged, searchable list of messages and lets the user open one, mark one or all as read,
 * and go back. loadMessages is the single fetch path, shared by the first load, pull-to-refresh,
 * load-more, search and the return from the detail screen. The shared fields page, refreshing and
 * searchKey decide what is requested and whether the results replace or extend the list. Tapping a
 * row records its index, sends a read request if the row is unread, and opens the detail screen
 * with request code 100. A RESULT_OK answer to that code triggers another fetch.
 */
package com.zaltavia.android.ui

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.zaltavia.android.R
import com.zaltavia.android.adapter.MessageListAdapter
import com.zaltavia.android.callback.PositionCallback
import com.zaltavia.android.callback.ResultCallback
import com.zaltavia.android.entity.AddContactEntity
import com.zaltavia.android.entity.MessageListEntity
import com.zaltavia.android.network.ApiClient
import com.zaltavia.android.network.showActivityError
import com.zaltavia.android.utils.AppLog
import com.zaltavia.android.utils.AppUtils
import com.zaltavia.android.utils.UiUtils
import com.zaltavia.android.views.SpaceItemDecoration
import kotlinx.android.synthetic.main.activity_message.*

@Route(path = "/app/message")
class MessagesActivity: BaseActivity(){

    override fun onBeforeSetup() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_message
    }

    override fun isImmersionEnabled(): Boolean {
        return false
    }

    val tag = "devmessage"
    // Mutated in place by clear, addAll and is_read updates, each followed by an adapter
    // notification, and never reassigned.
    private var messages = mutableListOf<MessageListEntity.MessageInfo>()
    private var adapter: MessageListAdapter? = null
    // Set by pull-to-refresh and search before a fetch; the next successful list response clears
    // the old rows before appending and resets this flag, and a failed fetch just resets it.
    private var refreshing = false
    private var loadable = true
    val TYPE_ALL = "all"
    val TYPE_ONE = "one"
    private var searchKey = ""
    // One-based page sent with each request; load-more increments it first, and a failed load-more
    // past page 1 steps it back, so the same page is requested again next time.
    private var page = 1
    // Starts unbounded so load-more stays enabled until a response reports a count; for example,
    // page 3 with totalPages 3 disables it.
    private var totalPages = Int.MAX_VALUE
    // Index of the last tapped row, read when the single read response arrives to flip that row's
    // flag; -1 means no row has been tapped yet.
    private var clickPosition = -1

    override fun initView() {
        ARouter.getInstance().inject(this)
        adapter = MessageListAdapter(this, R.layout.item_message, messages, object: PositionCallback {
            override fun onPositionSelected(position: Int) {
                val msg = messages[position]
                this@MessagesActivity.clickPosition = position
                // The read request is only started here; navigation goes ahead without waiting for
                // its answer.
                if (msg.is_read == "2") { //未读
                    requestMarkRead(msg.id, TYPE_ONE)
                }
                // Request code 100 is the one onActivityResult checks for.
                ARouter.getInstance()
                    .build("/app/messagedetail")
                    .withParcelable("message", msg)
                    .navigation(this@MessagesActivity, 100)
            }
        })
        rv_messages.setPullRefreshEnabled(true)
        rv_messages.setLoadingMoreEnabled(true)
        rv_messages.layoutManager = LinearLayoutManager(this)
        rv_messages.addItemDecoration(SpaceItemDecoration(UiUtils.dp2px(8).toInt(), true))
        rv_messages.adapter = adapter
        rv_messages.setLoadingListener(object: XRecyclerView.LoadingListener {
            override fun onRefresh() {
                AppLog.debugWithTag(tag, "触发 onRefresh()")
                this@MessagesActivity.refreshing = true
                // A refresh always restarts from the first page; the refreshing flag makes the
                // success handler drop the old rows.
                this@MessagesActivity.page = 1
                loadMessages()
            }

            override fun onLoadMore() {
                AppLog.debugWithTag(tag, "触发 onLoadMore()")
                this@MessagesActivity.page++
                loadMessages()
            }

        })
        loadMessages()
    }

    // Called only after a response gives a parseable page count.
    private fun updateLoadMoreEnabled() {
        rv_messages.setLoadingMoreEnabled(this@MessagesActivity.page < this@MessagesActivity.totalPages)
    }

    private fun loadMessages() {
        ApiClient.getInstance()?.getMessageList(page = "$page", searchWords = searchKey, onRequestFinishListener = object: ResultCallback<MessageListEntity?> {
            override fun onError(code: Int, msg: String?) {
                // The callback can arrive after the views are gone, so the list view is checked
                // for null before anything is touched.
                if (this@MessagesActivity.rv_messages == null) {
                    return
                }
                // Both spinners are stopped whatever started the fetch, because the callback does
                // not know which gesture was active.
                this@MessagesActivity.rv_messages.refreshComplete()
                this@MessagesActivity.rv_messages.loadMoreComplete()
                // A failed refresh keeps the current rows and page; a failed load-more, for
                // example from page 3, falls back to page 2.
                if (this@MessagesActivity.refreshing) {
                    this@MessagesActivity.refreshing = false
                } else if (this@MessagesActivity.page > 1) {
                    this@MessagesActivity.page--
                }
                showToast("获取数据失败 code:$code message:$msg")
                loadable = false
                if (code >= -2) {
                    showActivityError(this@MessagesActivity, code, msg)
                }
            }

            override fun onSuccess(result: MessageListEntity?) {
                if (this@MessagesActivity.rv_messages == null) {
                    return
                }
                this@MessagesActivity.rv_messages.refreshComplete()
                this@MessagesActivity.rv_messages.loadMoreComplete()
                // Only a response with code 0 changes the list; other codes just stop the
                // spinners.
                result?.let { msg ->
                    if (msg.code == 0) {
                        val list = msg.data?.list
                        list?.let { l ->
                            for (i in l) {
                                AppLog.debugWithTag(tag, "类型 ： ${i.type}")
                            }
                            // A refresh or search replaces the rows, while a load-more appends to
                            // them.
                            if (this@MessagesActivity.refreshing) {
                                this@MessagesActivity.messages.clear()
                                this@MessagesActivity.refreshing = false
                            }
                            this@MessagesActivity.messages.addAll(l)
                            this@MessagesActivity.adapter?.notifyDataSetChanged()
                            // A new search result on page 1 is scrolled to the top so the first
                            // match is visible.
                            if (this@MessagesActivity.page == 1 && this@MessagesActivity.searchKey.isNotEmpty()) {
                                this@MessagesActivity.rv_messages.scrollToPosition(0)
                            }
                        }
                        msg.data?.let {
                            it.totalPages?.let { t ->
                                if (t.isNotEmpty() && TextUtils.isDigitsOnly(t)) {
                                    this@MessagesActivity.totalPages = t.toString().toInt()
                                    updateLoadMoreEnabled()
                                }
                            }
                        }
                    }
                }
                loadable = false
            }
        })
    }

    override fun initData() {
        // Each listener keeps its own timestamp and drops clicks within 500 ms of the last
        // accepted one; with clicks at 1000, 1300 and 1600 ms, the first and third run, because
        // the rejected one does not move the timestamp.
        tv_search.setOnClickListener(object: View.OnClickListener {
            private var searchTime: Long = 0
            override fun onClick(v: View) {
                val currentTime = System.currentTimeMillis()
                if (currentTime - searchTime > 500) {
                    searchTime = currentTime
                } else {
                    AppLog.debugWithTag("onClick", "点击过快，取消触发")
                    return
                }
                val previousKey = searchKey
                searchKey = et_search.text.toString().trim()
                // An empty key triggers a reload only when it clears an earlier search. The keyboard is still hidden.
                if (searchKey.isNotEmpty() || previousKey.isNotEmpty()) {
                    refreshing = true
                    page = 1
                    loadMessages()
                }
                AppUtils.hideKeyboard(this@MessagesActivity, et_search.windowToken)
            }
        })
        iv_back.setOnClickListener(object: View.OnClickListener {
            private var searchTime: Long = 0
            override fun onClick(v: View) {
                val currentTime = System.currentTimeMillis()
                if (currentTime - searchTime > 500) {
                    searchTime = currentTime
                } else {
                    AppLog.debugWithTag("onClick", "点击过快，取消触发")
                    return
                }
                finish()
            }
        })
        tv_read_all.setOnClickListener(object: View.OnClickListener {
            private var searchTime: Long = 0
            override fun onClick(v: View) {
                val currentTime = System.currentTimeMillis()
                if (currentTime - searchTime > 500) {
                    searchTime = currentTime
                } else {
                    AppLog.debugWithTag("onClick", "点击过快，取消触发")
                    return
                }
                // The "all" request passes an empty id.
                requestMarkRead("", TYPE_ALL)
            }
        })
    }

    override fun bindEvents() {
        ImmersionBar.with(this)
            .statusBarView(view_status_bar)
            .statusBarDarkFont(false)
            .navigationBarColor(R.color.white)
            .navigationBarDarkIcon(true)
            .init()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code used for the detail screen, together with RESULT_OK, triggers a
        // fetch.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            AppLog.debugWithTag(tag, "onActivityResult")
            this@MessagesActivity.loadMessages()
        }
    }

    private fun requestMarkRead(id: String?, type: String) {
        // The type is not sent to the server; it only chooses which local rows change on success.
        ApiClient.getInstance()?.readMessage(id = id ?: "", onRequestFinishListener = object: ResultCallback<AddContactEntity?> {
            override fun onError(code: Int, msg: String?) {
                showActivityError(this@MessagesActivity, code, msg)
            }

            override fun onSuccess(result: AddContactEntity?) {
                result?.data?.let {
                    // Local read flags change only when the response data's status is "0".
                    if ("0" == it.status) {
                        if (type == this@MessagesActivity.TYPE_ONE) {
                            // The index is bounds-checked because a refresh or search may have
                            // replaced the list since the tap.
                            if (clickPosition >= 0 && clickPosition < messages.size) {
                                messages[clickPosition].is_read = "1"
                                AppLog.debugWithTag(tag, "notifyItemChanged clickPosition $clickPosition")
                                this@MessagesActivity.rv_messages.notifyItemChanged(clickPosition)
                            }
                        } else if (type == this@MessagesActivity.TYPE_ALL) {
                            // Every loaded row is marked read locally, matching "1", the read
                            // value used above.
                            messages.forEach { it.is_read = "1" }
                            this@MessagesActivity.adapter?.notifyDataSetChanged()
                        }
                    }
                }
            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // The list view's own teardown runs after the base class cleanup.
        this@MessagesActivity.rv_messages.destroy()
    }

    override fun getView(): View {
        return this@MessagesActivity.include_error
    }

}
