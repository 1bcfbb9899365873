/*
 * Shows one user's measurement records for a chosen day or date range as a paged, pull-to-refresh
 * list. initData reads the user from the arguments, builds the date popup, the list and its
 * adapter, then loads today's records. The previous-day and next-day buttons and the popup range
 * each start a new query at page 1. requestMeasureHistory stores the range in startDay/endDay, and
 * refresh, load more and onResume reuse it. pageNum is shared by all of them: it is reset for a
 * new query, raised by load more and lowered again on error.
 */
package com.zaltavia.android.ui.fragment

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import app.base.BaseFragment

import com.alibaba.android.arouter.launcher.ARouter
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.zaltavia.android.R
import com.zaltavia.android.adapter.ClickTimeRefFactory
import com.zaltavia.android.adapter.MeasureHistoryAdapter
import com.zaltavia.android.callback.PositionCallback
import com.zaltavia.android.callback.ResultCallback
import com.zaltavia.android.callback.TimeRangeCallback
import com.zaltavia.android.entity.MeasureHistoryListEntity
import com.zaltavia.android.network.ApiClient
import com.zaltavia.android.network.showFragmentError
import com.zaltavia.android.utils.AppLog
import com.zaltavia.android.utils.TimeUtils
import com.zaltavia.android.utils.UiUtils
import com.zaltavia.android.views.SelectDatePopupView
import com.zaltavia.android.views.SpaceItemDecoration
import com.lxj.xpopup.XPopup

import java.util.ArrayList
import java.util.Calendar

class MeasureHistoryFragment : BaseFragment(), TimeRangeCallback {

    val logTag = "MeasureHistoryTAG"
    private var adapter: MeasureHistoryAdapter? = null
    /**
     * The adapter is given this same list instance, and onSuccess changes it in place before
     * notifying, so it must be mutated rather than reassigned.
     */
    var measureList: MutableList<MeasureHistoryListEntity.MeasureInfo> = ArrayList()

    /**
     * This is the 1-based page sent with the next request.
     */
    var pageNum = 1
    /**
     * Starting at Int.MAX_VALUE keeps load more enabled until a response reports a real page
     * count.
     */
    private var totalPages = Int.MAX_VALUE
    /**
     * These hold the last range passed to requestMeasureHistory, as date strings without a time,
     * and stay empty until the first request.
     */
    var startDay = ""
    var endDay = ""
    /**
     * This comes from the "id" argument; if that argument is missing, it stays empty and is still
     * sent.
     */
    var userId = ""
    var userName = ""

    // 日期选择相关属性
    private var datePopup: SelectDatePopupView? = null
    val selectedDate = Calendar.getInstance()     // 记录当前选中的日期
    val pickerCalendar: Calendar = Calendar.getInstance()
    /**
     * This is the end of the day that was current when initData ran; the next-day button refuses
     * any date after it.
     */
    var maxTimeMillis: Long = 0L
    var needsReload: Boolean = false
    /**
     * This is a scratch calendar, so the next-day check can test the following date without moving
     * selectedDate.
     */
    val nextDate: Calendar = Calendar.getInstance()

    /**
     * Load more stays on while pages remain: pageNum 2 with totalPages 3 keeps it on, and pageNum
     * 3 turns it off.
     */
    private fun updateLoadMoreEnabled() {
        view!!.findViewById<XRecyclerView>(R.id.rv_measure_list)
            .setLoadingMoreEnabled(pageNum < totalPages)
    }

    /**
     * Together with startOfDayTime, this widens a bare date D to the span "D 00:00:00" through "D
     * 23:59:59", so a one-day range covers the whole day.
     */
    private fun endOfDayTime(): String = "23:59:59"

    private fun startOfDayTime(): String = "00:00:00"

    private fun requestMeasureHistory(startTime: String, endTime: String) {
        // The range is stored before the client lookup, so refresh and resume reuse it even when
        // no request goes out.
        showLoading()
        this.startDay = startTime
        this.endDay = endTime
        val client = ApiClient.getInstance() ?: return
        client.getSingleMeasureList(
            userId,
            pageNum.toString(),
            "$startTime ${startOfDayTime()}",
            "$endTime ${endOfDayTime()}",
            object : ResultCallback<MeasureHistoryListEntity?> {
                override fun onSuccess(result: MeasureHistoryListEntity?) {
                    // Both indicators are stopped because either refresh or load more may have
                    // started this request.
                    view!!.findViewById<XRecyclerView>(R.id.rv_measure_list).refreshComplete()
                    view!!.findViewById<XRecyclerView>(R.id.rv_measure_list).loadMoreComplete()
                    dismissLoading()

                    // A null list leaves the shown records as they are; page 1 replaces the list
                    // and later pages append to it.
                    val list = result?.data?.list
                    if (list != null) {
                        if (pageNum == 1) measureList.clear()
                        measureList.addAll(list)
                        adapter?.notifyDataSetChanged()
                    }

                    val totalPagesData = result?.data?.totalPages
                    // totalPages arrives as a string and is used only when it is non-empty and all
                    // digits, e.g. "4" gives 4; otherwise the previous count is kept.
                    if (!totalPagesData.isNullOrEmpty() && TextUtils.isDigitsOnly(result?.data?.totalPages)) {
                        totalPages = result?.data?.totalPages!!.toInt()
                        updateLoadMoreEnabled()
                    }
                }

                override fun onError(code: Int, msg: String?) {
                    dismissLoading()
                    // This undoes the increment made by onLoadMore, so the next load more asks for
                    // the same page again; page 1 is never lowered.
                    if (pageNum > 1) pageNum--
                    view!!.findViewById<XRecyclerView>(R.id.rv_measure_list).refreshComplete()
                    view!!.findViewById<XRecyclerView>(R.id.rv_measure_list).loadMoreComplete()
                    showFragmentError(this@MeasureHistoryFragment, code, msg)
                }
            })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_contact_measure_history
    }

    override fun initView() {

    }

    override fun initData() {
        var year = selectedDate.get(Calendar.YEAR)
        // Calendar months are zero-based, so one is added for display and parsing.
        var month = selectedDate.get(Calendar.MONTH) + 1
        var day = selectedDate.get(Calendar.DAY_OF_MONTH)

        var bundle = this.getArguments();
        // user_name is read only when id is present.
        if (bundle != null && bundle.containsKey("id")) {
            bundle.getString("id")?.let { userId = it }

            if (bundle.containsKey("user_name")) {
                bundle.getString("user_name")?.let { userName = it }
            }
        }

        // This label is overwritten further down by UiUtils.formatDateChinese of the current time.
        view!!.findViewById<TextView>(R.id.tv_current_time).text =
            "$year" + "年" + "$month" + "月" + "$day" + "日"

        maxTimeMillis = TimeUtils.parseDateTime("$year-$month-$day 23:59:59")

        TimeUtils.setNow(year, month, day)
        // The popup receives this fragment as its TimeRangeCallback, so a chosen range arrives in
        // onRangeSelected.
        datePopup = SelectDatePopupView(requireContext(), year, month, day, this)

        view!!.findViewById<XRecyclerView>(R.id.rv_measure_list).setLayoutManager(LinearLayoutManager(requireContext()))
        view!!.findViewById<XRecyclerView>(R.id.rv_measure_list).addItemDecoration(SpaceItemDecoration(UiUtils.dp2px(10).toInt(), false))
        adapter = MeasureHistoryAdapter(requireContext(), R.layout.item_measure_history, measureList, object : PositionCallback {
            override fun onPositionSelected(position: Int) {
                // The position indexes measureList directly; only items with status "3" open the
                // result screen, with the record id and userName, and other statuses do nothing.
                var item =  measureList[position]
                if ("3" == item.status) {
                    ARouter.getInstance()
                        .build("/app/measureresultnew")
                        .withString("id", item.id)
                        .withString("user_name", userName)
                        .navigation()
                }
            }
        })
        view!!.findViewById<XRecyclerView>(R.id.rv_measure_list).adapter = adapter

        val currentTimeText = UiUtils.formatDateChinese(System.currentTimeMillis())
        view!!.findViewById<TextView>( R.id.tv_current_time).text = currentTimeText
        var currentDay = UiUtils.formatDate(System.currentTimeMillis())

        // The same date is used as start and end, so the first load covers today only.
        requestMeasureHistory(currentDay, currentDay)
    }

    override fun bindEvents() {
        val tvLastDay = view!!.findViewById<View>( R.id.tv_last_day)
        // Each clickable view has its own last-click holder, and a click within 500 ms of the last
        // accepted one is only logged.
        val tv_last_day_lastClickTime = ClickTimeRefFactory.createLongRef(tvLastDay, "tv_last_day")
        tvLastDay.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                val now = System.currentTimeMillis()
                if (now - tv_last_day_lastClickTime.element > 500) {
                    tv_last_day_lastClickTime.element = now
                    // This moves selectedDate itself back one day and has no lower bound.
                    val lastDay = moveToPreviousDay(selectedDate)
                    pageNum = 1
                    requestMeasureHistory(lastDay, lastDay)
                } else {
                    AppLog.debugWithTag("onClick", "点击过快，取消触发")
                }
            }
        })

        val tvNextDay = view!!.findViewById<View>( R.id.tv_next_day)
        val tv_next_day_lastClickTime = ClickTimeRefFactory.createLongRef(tvNextDay, "tv_next_day")
        tvNextDay.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                val now = System.currentTimeMillis()
                if (now -  tv_next_day_lastClickTime.element> 500) {
                    tv_next_day_lastClickTime.element = now
                    // Only year, month and day are copied, so nextDate keeps the time of day it
                    // was created with. Tomorrow at any time then exceeds maxTimeMillis, while
                    // today never does.
                    nextDate.set(selectedDate.get(Calendar.YEAR),selectedDate.get(Calendar.MONTH),selectedDate.get(Calendar.DAY_OF_MONTH))
                    nextDate.add(Calendar.DAY_OF_MONTH, 1)
                    if (nextDate.timeInMillis > maxTimeMillis) {
                        showToast("选择的日期不能大于当前日期")
                    } else {
                        // This advances selectedDate itself, so later clicks step on from the new
                        // day.
                        val newDay = moveToNextDay(selectedDate)
                        pageNum = 1
                        requestMeasureHistory(newDay, newDay)
                    }
                } else {
                    AppLog.debugWithTag("onClick", "点击过快，取消触发")
                }
            }
        })

        val tvCurrentTime = view!!.findViewById<View>( R.id.tv_current_time)
        val tv_current_time_lastClickTime = ClickTimeRefFactory.createLongRef(tvCurrentTime, "tv_current_time")
        // 点击日期显示日期选择器
        tvCurrentTime.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                val now = System.currentTimeMillis()
                if (now - tv_current_time_lastClickTime.element > 500) {
                    tv_current_time_lastClickTime.element = now
                    datePopup?.let {
                        // The same popup instance is reused, and its selection is reset before
                        // each showing.
                        it.resetSelection()
                        XPopup.Builder(requireContext())
                            .asCustom(it).show()
                    }
                } else {
                    AppLog.debugWithTag("onClick", "点击过快，取消触发")
                }
            }
        })

        // Both handlers reuse startDay/endDay, so they page through whatever range is currently
        // shown.
        view!!.findViewById<XRecyclerView>(R.id.rv_measure_list).setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                AppLog.debugWithTag(logTag, "触发 onRefresh()")
                pageNum = 1
                requestMeasureHistory(startDay, endDay)
            }

            override fun onLoadMore() {
                AppLog.debugWithTag(logTag, "触发 onLoadMore()")
                // The page is raised before the request, and onError lowers it again if the
                // request fails.
                pageNum++
                requestMeasureHistory(startDay, endDay)
            }
        })
    }

    override fun initExtras() {

    }
    // 向前一天
    private fun moveToPreviousDay(calendar: Calendar): String {
        // The passed calendar is changed in place; the label gets the Chinese form, while the
        // returned UiUtils.formatDate string is what gets requested.
        calendar.add(Calendar.DAY_OF_MONTH, -1)
        val formattedDate = UiUtils.formatDateChinese(calendar.timeInMillis)
        view!!.findViewById<TextView>( R.id.tv_current_time).text = formattedDate
        var lastDay =  UiUtils.formatDate(calendar.timeInMillis)
        AppLog.debugWithTag("SplashTag", "前一天时间为:${lastDay}")
        return lastDay
    }

    // 向后一天
    private fun moveToNextDay(calendar: Calendar): String {
        // Like moveToPreviousDay, this changes the passed calendar in place and returns the
        // request-format date.
        calendar.add(Calendar.DAY_OF_MONTH, 1)
        val formattedDate = UiUtils.formatDateChinese(calendar.timeInMillis)
        view!!.findViewById<TextView>( R.id.tv_current_time).text = formattedDate

        var nextDay =  UiUtils.formatDate(calendar.timeInMillis)
        AppLog.debugWithTag("SplashTag", "后一天时间为:${nextDay}")

        return nextDay
    }

    /**
     * 当fragment隐藏或显示时触发
     * @param hidden true-隐藏，false-显示
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        AppLog.debugWithTag(logTag, "onHiddenChanged ${hidden}")
    }

    /**
     * 当Fragment暂停时（用户切换到其他应用或Fragment不可见）
     */
    override fun onPause() {
        super.onPause()
        AppLog.warnWithTag(logTag, "onPause()")
        // This flags that the next onResume should reload the current range.
        needsReload = true
    }

    /**
     * 当Fragment恢复时（用户切换回此Fragment）
     */
    override fun onResume() {
        super.onResume()
        AppLog.debugWithTag(logTag, "onResume()")
        if (needsReload) {
            // startDay stays empty until the first request, so a resume before any load sends
            // nothing. Paging restarts from page 1.
            if (startDay.length > 0 && endDay.length > 0) {
                AppLog.warnWithTag(logTag, "onResume 重新请求数据")
                pageNum = 1
                requestMeasureHistory(startDay, endDay)
            }
        }
        // The flag is cleared every time, so only a resume that follows a pause reloads.
        needsReload = false
    }

    /**
     * The date popup calls this. The request is sent first, the label then shows "start-end", and
     * selectedDate jumps to the start date so the day buttons step from there.
     */
    override fun onRangeSelected(startTime: String, endTime: String) {
        pageNum = 1
        requestMeasureHistory(startTime, endTime)
        view!!.findViewById<TextView>( R.id.tv_current_time).text =
            "$startTime-$endTime"

        // startTime must split on "-" into year, month and day; month part "3" becomes Calendar
        // month 2, and fewer than three parts throws after the request has already been sent.
        val parts = startTime.split("-")
        selectedDate.set(parts[0].toInt(), parts[1].toInt() - 1, parts[2].toInt())
    }
}
