/*
 * Shows a paged list of messages in an XRecyclerView, loads each page from ApiClient, and marks
 * messages as read one at a time or all at once. The messages list is the same instance handed to
 * MessageListAdapter, so changes here followed by notify calls update the screen. The page,
 * refreshing and totalPages fields drive loadMessages. Pull-to-refresh, becoming visible, and an
 * OK return from the detail screen all set page to 1 and refreshing to true, so the next
 * successful reply replaces the list. Load-more increments page and appends instead. initData must
 * run first, because it creates the adapter, sets up the list listeners and starts the first load.
 */
package com.zaltavia.android.ui.fragment

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.zaltavia.android.R
import com.zaltavia.android.adapter.ClickTimeRefFactory
import com.zaltavia.android.adapter.MessageListAdapter
import com.zaltavia.android.callback.PositionCallback
import com.zaltavia.android.callback.ResultCallback
import com.zaltavia.android.entity.AddContactEntity
import com.zaltavia.android.entity.MessageListEntity
import com.zaltavia.android.network.ApiClient
import com.zaltavia.android.network.showFragmentError
import com.zaltavia.android.utils.AppLog
import com.zaltavia.android.utils.UiUtils
import com.zaltavia.android.views.SpaceItemDecoration
import kotlin.jvm.internal.Ref

class MessagesFragment : BaseFragment() {
    /**
     * Set true before a page-1 reload and cleared only by the next successful reply that carries a
     * list. A failed or non-zero reply leaves it set, so the following success still replaces the
     * list.
     */
    private var refreshing = false
    private var adapter: MessageListAdapter? = null
    val logTag = "jamiemessage"
    /**
     * This instance is passed to the adapter in initData, so every mutation here is what the
     * adapter displays.
     */
    private var messages = mutableListOf<MessageListEntity.MessageInfo>()
    val allType = "all"
    val oneType = "one"

    private var keyword = ""
    private var page = 1
    /**
     * Starts at Int.MAX_VALUE so load-more stays enabled until a reply supplies a usable total.
     */
    private var totalPages = Int.MAX_VALUE
    /**
     * Index of the last tapped row, or -1 if no row has been tapped yet. requestMarkRead
     * range-checks it before use.
     */
    private var clickPosition = -1
    private var hasMore = true

    /**
     * For example, page 3 with totalPages 3 disables load-more, while page 2 keeps it on. It
     * dereferences view with !!, so it is only called from onSuccess after the view was found.
     */
    private fun updateLoadingMoreEnabled() {
        view!!.findViewById<XRecyclerView>(R.id.rv_messages).setLoadingMoreEnabled(page < totalPages)
    }

    /**
     * Sends the current page and keyword. How the reply is merged into messages depends on
     * refreshing.
     */
    private fun loadMessages() {
        ApiClient.getInstance()?.getMessageList(page.toString(), keyword, object : ResultCallback<MessageListEntity?> {
            override fun onError(code: Int, msg: String?) {
                // The view may already be gone when the response arrives
                val refreshLayout = view?.findViewById<XRecyclerView>(R.id.rv_messages)
                if (refreshLayout == null) {
                    return
                }
                refreshLayout.refreshComplete()
                refreshLayout.loadMoreComplete()
                showToast("获取数据失败 code:$code message:$msg")
                // Undoes the increment made by onLoadMore, so the next scroll retries the same
                // page. For example, a failed page 3 leaves page at 2. A refresh keeps page at 1.
                if (!refreshing && page > 1) {
                    page--
                }
                hasMore = false
                // Codes below -2 get only the toast above.
                if(code >=-2) {
                    showFragmentError(this@MessagesFragment, code, msg)
                }
            }

            override fun onSuccess(result: MessageListEntity?) {
                val refreshLayout = view?.findViewById<XRecyclerView>(R.id.rv_messages)
                if (refreshLayout == null) {
                    return
                }
                refreshLayout.refreshComplete()
                refreshLayout.loadMoreComplete()
                if (result != null) {
                    if (result.code == 0) {
                        result.data?.list?.let {
                            // 打印result.data?.list的类型
                            it.forEach {
                                AppLog.debugWithTag(logTag, "类型 ： ${it.type}")
                            }
                            // The first list after a reset replaces the old rows; later pages are
                            // appended.
                            if(refreshing){
                                messages.clear()
                                refreshing = false
                            }
                            messages.addAll(it)
                            adapter?.notifyDataSetChanged()
                            if(page == 1 && keyword.isNotEmpty()){
                                refreshLayout.scrollToPosition(0)
                            }


                        }
                        result.data?.let {
                            // The emptiness check matters because TextUtils.isDigitsOnly returns
                            // true for an empty string, and "".toInt() would throw. For example,
                            // "12" sets totalPages to 12, while "-1" or "abc" leaves it unchanged.
                            if (!it.totalPages.isNullOrEmpty()) {
                                if (TextUtils.isDigitsOnly(it.totalPages)) {
                                    totalPages = it.totalPages.toInt()
                                    updateLoadingMoreEnabled()
                                }
                            }
                        }
                    }
                }
                hasMore = false
            }
        })
    }

    /**
     * Called with a message id and oneType for a tapped row, or with an empty id and allType from
     * the read-all button. Local state changes only when the reply's data status is "0".
     */
    private fun requestMarkRead(id: String, type: String) {
        // 请求标志消息已读的接口
        ApiClient.getInstance()?.readMessage(id, object : ResultCallback<AddContactEntity?> {
            override fun onError(code: Int, msg: String?) {
                showFragmentError(this@MessagesFragment, code, msg)
            }

            override fun onSuccess(result: AddContactEntity?) {
                if (result?.data?.let { "0" == it.status } == true
                ) {
                    if (type == oneType) {
                        // Guards against clickPosition still being -1, or against a refresh having
                        // shrunk the list before this reply arrived.
                        if (clickPosition in 0 until messages.size) {
                            messages[clickPosition].is_read = "1"
                            AppLog.debugWithTag(logTag, "notifyItemChanged clickPosition $clickPosition")
                            view?.findViewById<XRecyclerView>(R.id.rv_messages)?.notifyItemChanged(clickPosition)

                        }
                    } else if (type == allType) {
                        // Every shown entry is marked read locally, then the list is redrawn.
                        messages.forEach { it.is_read = "1" }
                        adapter?.notifyDataSetChanged()
                    }
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_messages
    }

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarView(view?.findViewById<View>(R.id.view_status_bar))
            .statusBarDarkFont(false)
            .navigationBarColor(R.color.white)
            .navigationBarDarkIcon(true)
            .init()
    }

    /**
     * Builds the adapter over messages, configures the list, wires refresh and load-more, and
     * issues the first load.
     */
    override fun initData() {
        ARouter.getInstance().inject(this)
        val context = requireContext()
        val adapterClickCallback = object : PositionCallback {
            override fun onPositionSelected(position: Int) {
                val messageInfo = messages[position]
                clickPosition = position
                // Only rows whose is_read is "2" trigger a mark-read request. The detail screen
                // opens either way, with request code 100, which onActivityResult checks.
                if (messageInfo.is_read == "2") {
                    requestMarkRead(messageInfo.id, oneType)
                }

                activity?.let {
                    ARouter.getInstance().build("/app/messagedetail").withParcelable("message", messageInfo)
                        .navigation(it, 100)
                }
            }
        }
        adapter = MessageListAdapter(context, R.layout.item_message, messages, adapterClickCallback)

        val rvMessages = view!!.findViewById<XRecyclerView>(R.id.rv_messages)
        rvMessages.setPullRefreshEnabled(true)
        rvMessages.setLoadingMoreEnabled(true)
        rvMessages.setLayoutManager(LinearLayoutManager(requireContext()))
        val spaceItemDecoration = SpaceItemDecoration(UiUtils.dp2px(8).toInt(),true);
        rvMessages.addItemDecoration(spaceItemDecoration)
        rvMessages.setAdapter(adapter)
        view!!.findViewById<XRecyclerView>(R.id.rv_messages).setLoadingListener(
            object : XRecyclerView.LoadingListener {
                override fun onRefresh() {
                    AppLog.debugWithTag(logTag, "触发 onRefresh()")
                    refreshing = true
                    page = 1
                    loadMessages()
                }

                override fun onLoadMore() {
                    AppLog.debugWithTag(logTag, "触发 onLoadMore()")
                    // Advanced before loading; onError rolls it back if the request fails.
                    page++
                    loadMessages()
                }
            }
        )
        loadMessages()
    }

    /**
     * The ref from ClickTimeRefFactory, keyed "tv_read_all", holds the time of the last accepted
     * click for the throttle.
     */
    override fun bindEvents() {
        val view = this.view?.findViewById<View>(R.id.tv_read_all)
        val ref = ClickTimeRefFactory.createLongRef(view, "tv_read_all")

        view!!.setOnClickListener(
            ThrottledClickListener(ref, 500L, view, this@MessagesFragment)
        )
    }

    // Ignores clicks that follow the previous accepted one within delayMillis
    private class ThrottledClickListener(
        private val ref: Ref.LongRef,
        private val delayMillis: Long,
        private val view: View,
        private val fragment: MessagesFragment
    ) : View.OnClickListener {
        override fun onClick(v: android.view.View) {
            val currentTime = System.currentTimeMillis()
            // The comparison is strict. If the last accepted click was at 1000 ms, a click at 1400
            // or at 1500 is ignored, while one at 1600 is accepted and stored.
            if (currentTime - ref.element > delayMillis) {
                ref.element = currentTime
                // Marks every message read through requestMarkRead with an empty id.
                fragment.requestMarkRead("", fragment.allType)
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A RESULT_OK return from the detail screen opened with request code 100 reloads from page
        // 1.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            AppLog.debugWithTag(logTag, "onActivityResult")
            refreshing = true
            page = 1
            loadMessages()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        view?.findViewById<XRecyclerView>(R.id.rv_messages)?.destroy()

    }

    /**
     * Each time the fragment becomes visible, page 1 is fetched again and replaces the list once
     * the reply succeeds.
     */
    override fun onVisible() {
        super.onVisible()
        refreshing = true
        page = 1
        loadMessages()
    }

    override fun onInvisible() {

    }


}
