/*
 * Shows a paged list of measurement records for a span of days, starting on today, with buttons to
 * step one day back or forward, a popup to pick a range, pull-to-refresh and load-more. initData
 * sets today's span and builds the adapter and popup, but sends no request; the first fetch comes
 * from onResume. Every query goes through fetchMeasureHistory, which keeps the span in startDay
 * and endDay so that refresh and load-more repeat it. Callers that change the span reset pageIndex
 * to 1 first. dateCalendar holds the day shown and is moved in place by the day-step helpers, and
 * endTimeMillis stops forward steps past today.
 */
package com.zaltavia.android.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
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
import java.util.Calendar
import kotlinx.android.synthetic.main.fragment_measure_history.*

class MeasureHistoryFragment2 : BaseFragment(), TimeRangeCallback {

    // Set in onPause and before the first resume: the pager creates this tab offscreen long before
    // it shows (e.g. after a check), so onResume loads the list each time the tab shows.
    var paused = true
    // 历史测量列表
    var measureList = mutableListOf<MeasureHistoryListEntity.MeasureInfo>()
    // 历史测量列表适配器
    private var measureAdapter: MeasureHistoryAdapter? = null
    // 当前页码
    var pageIndex = 1
    // 总页数（初始设为最大，等待接口返回真实值）
    private var totalPages = Int.MAX_VALUE
    // 选定的起始日期
    var startDay: String = ""
    // 选定的结束日期
    var endDay: String = ""
    // 选定日期对应的日历
    val dateCalendar: Calendar = Calendar.getInstance()
    // 起止日期选择对应的日历
    val rangeCalendar: Calendar = Calendar.getInstance()
    // 下一天日期判断对应的日历
    val nextDayCalendar: Calendar = Calendar.getInstance()
    // 时间选择弹窗
    private var datePopup: SelectDatePopupView? = null
    // 结束时间的时间戳
    var endTimeMillis: Long = 0
    // Read from the "id" argument in initData and sent as the first argument of
    // getSingleMeasureList; it stays empty when the argument is absent or null.
    var measureId = ""
    val logTag = "MeasureHistoryTAG"

    override fun getLayoutId(): Int {
        return R.layout.fragment_measure_history
    }

    // Setup only: startDay and endDay are left holding today, so the check in onResume can send
    // the first request.
    override fun initData() {
        val year = dateCalendar.get(Calendar.YEAR)
        val month = dateCalendar.get(Calendar.MONTH) + 1
        val date = dateCalendar.get(Calendar.DATE)

        val bundle: Bundle? = arguments
        if (bundle != null) {
            if (bundle.containsKey("id")) {
                bundle.getString("id")?.let { measureId = it }
            }
        }

        tv_current_time.text = "${year}年${month}月${date}日"

        // The last second of today in millis; the next-day button refuses any day whose moment
        // falls after it.
        val todayTimeStr = "${year}-${month}-${date} 23:59:59"
        endTimeMillis = TimeUtils.parseDateTime(todayTimeStr)

        TimeUtils.setNow(year, month, date)

        // The popup gets today's year, month and day, plus this fragment as its TimeRangeCallback.
        datePopup = SelectDatePopupView(requireContext(), year, month, date, this@MeasureHistoryFragment2)

        rv_measure_list.layoutManager = LinearLayoutManager(requireContext())
        val spaceInPx = UiUtils.dp2px(10).toInt()
        val itemDecoration = SpaceItemDecoration(spaceInPx, false)
        rv_measure_list.addItemDecoration(itemDecoration)

        // 初始化测量历史适配器
        measureAdapter = MeasureHistoryAdapter(requireContext(), R.layout.item_measure_history, measureList, object : PositionCallback {
            override fun onPositionSelected(position: Int) {
                val measureInfo = measureList[position]
                // Only records whose status is "3" open the result page with their id; a tap on
                // any other status does nothing.
                if ("3" == measureInfo.status) {
                    ARouter.getInstance().build("/app/measureresultnew")
                        .withString("id", measureInfo.id) // 测量Id
                        .navigation()
                }
            }
        })
        rv_measure_list.adapter = measureAdapter

        // This local startDay hides the field, which gets today's range below.
        val startDay = UiUtils.formatDateChinese(System.currentTimeMillis())
        tv_current_time.text = startDay

        // 获取测量历史（onResume 请求）
        val startDate = UiUtils.formatDate(System.currentTimeMillis())
        // Both ends get today's date in the formatDate form, so the first query covers a single
        // day.
        this.startDay = startDate
        endDay = startDate
    }

    // 按选择的日期范围获取测量历史
    private fun fetchMeasureHistory(startDay: String, endDay: String) {
        showLoading()

        // Stored so that later refresh and load-more calls reuse the span; the caller sets
        // pageIndex before calling.
        this.startDay = startDay
        this.endDay = endDay
        val apiClient = ApiClient.getInstance()
        if (apiClient != null) {
            val userId = measureId
            // Each end is widened to full-day times, so a one-day request sends the same date
            // twice, once with 00:00:00 and once with 23:59:59; the page number goes as a string.
            apiClient.getSingleMeasureList(userId, "${pageIndex}", "$startDay ${getStartOfDayTime()}", "$endDay ${getEndOfDayTime()}", object : ResultCallback<MeasureHistoryListEntity?> {
                override fun onError(code: Int, msg: String?) {
                    dismissLoading()
                    // 加载更多失败时回退页码，重试时仍请求同一页
                    if (pageIndex > 1) pageIndex--
                    rv_measure_list?.let {
                        // Both completions are signalled, which stops the spinner whether a
                        // pull-down or a load-more started the request.
                        rv_measure_list.refreshComplete()
                        rv_measure_list.loadMoreComplete()
                    }
                    showFragmentError(this@MeasureHistoryFragment2, code, msg)
                }

                override fun onSuccess(result: MeasureHistoryListEntity?) {
                    // When the view is null, none of the success path runs, dismissLoading
                    // included.
                    rv_measure_list?.let {
                        rv_measure_list.refreshComplete()
                        rv_measure_list.loadMoreComplete()
                        dismissLoading()

                        // 处理列表数据
                        result?.data?.list?.let { list ->
                            if (pageIndex == 1) {
                                // 首次加载清空数据
                                measureList.clear()
                            }
                            // After page 1 the new items are appended to those already shown, so
                            // the list grows page by page until load-more is turned off.
                            measureList.addAll(list)
                            measureAdapter?.notifyDataSetChanged()
                        }

                        // 处理分页信息
                        result?.data?.let { data ->
                            val totalPagesStr = data.totalPages
                            // totalPages changes only for a non-empty, digits-only value;
                            // otherwise the previous value stays (Int.MAX_VALUE at first) and the
                            // load-more setting is not touched.
                            if (!totalPagesStr.isNullOrEmpty() && TextUtils.isDigitsOnly(totalPagesStr)) {
                                totalPages = totalPagesStr.toInt()
                                updateLoadMoreEnabled()
                            }
                        }
                    }
                }
            })
        }
    }

    // 获取当天结束时间（23:59:59）
    private fun getEndOfDayTime(): String = "23:59:59"

    // 获取当天开始时间（00:00:00）
    private fun getStartOfDayTime(): String = "00:00:00"

    // 更新上拉加载状态
    private fun updateLoadMoreEnabled() {
        // With totalPages 3, load-more stays on after pages 1 and 2 and turns off once page 3 has
        // loaded, since 3 < 3 is false.
        rv_measure_list.setLoadingMoreEnabled(pageIndex < totalPages)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        AppLog.debugWithTag(logTag, "onHiddenChanged $hidden")
    }

    override fun onPause() {
        super.onPause()
        AppLog.warnWithTag(logTag, "onPause()")
        paused = true
    }

    override fun onResume() {
        super.onResume()
        AppLog.debugWithTag(logTag, "onResume()")
        // 从暂停恢复且已有查询日期、处于第一页时重新请求
        if (paused && startDay.length > 0 && endDay.length > 0 && pageIndex == 1) {
            AppLog.warnWithTag(logTag, "onResume 重新请求数据")
            fetchMeasureHistory(startDay, endDay)
        }
        // Cleared after the check, so a second onResume without an onPause in between does not
        // fetch again.
        paused = false
    }

    override fun onRangeSelected(
        startTime: String,
        endTime: String,
    ) {
        // A new range restarts at page 1, so the success path clears the old items.
        pageIndex = 1
        fetchMeasureHistory(startTime, endTime)
        tv_current_time.text = "${startTime}-${endTime}"

        // 修改当前日期
        val currentDate = startTime.split("-")
        // Moves dateCalendar to the start of the range, so later day steps count from there. The
        // start string must split on "-" into year, month and day; a month part of 3 becomes
        // Calendar month index 2, and a part that is not a number throws NumberFormatException.
        dateCalendar.set(currentDate[0].toInt(), currentDate[1].toInt() - 1, currentDate[2].toInt())
    }

    override fun bindEvents() {
        // Taps within 500 ms of the last accepted tap are ignored; the time is kept in this ref
        // and only accepted taps update it.
        var lastClickTime = ClickTimeRefFactory.createLongRef(tv_last_day, "tv_last_day")
        tv_last_day.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val currentTime: Long = System.currentTimeMillis()
                val interval = currentTime - lastClickTime.element
                // 500ms 内的重复点击忽略
                if (interval > 500) {
                    lastClickTime.element = currentTime
                    // Moves dateCalendar back one day in place and uses the result as both the
                    // start and the end of a one-day query.
                    val shiftToPreviousDay = shiftToPreviousDay(dateCalendar)
                    pageIndex = 1
                    fetchMeasureHistory(shiftToPreviousDay, shiftToPreviousDay)
                } else {
                    AppLog.debugWithTag("onClick", "点击过快，取消触发")
                }
            }
        })

        var nextClickTime = ClickTimeRefFactory.createLongRef(tv_next_day, "tv_next_day")
        tv_next_day.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val currentTime: Long = System.currentTimeMillis()
                val interval = currentTime - nextClickTime.element
                if (interval > 500) {
                    nextClickTime.element = currentTime
                    // Copies the shown day into nextDayCalendar and steps the copy, so a refused
                    // step leaves dateCalendar where it was.
                    nextDayCalendar.set(dateCalendar.get(Calendar.YEAR), dateCalendar.get(Calendar.MONTH), dateCalendar.get(Calendar.DATE))
                    nextDayCalendar.add(Calendar.DATE, 1)
                    // When the shown day is today, tomorrow lies past endTimeMillis, so the toast
                    // shows and no request is sent.
                    if (nextDayCalendar.timeInMillis > endTimeMillis) {
                        showToast("选择的日期不能大于当前日期")
                    } else {
                        val shiftToNextDay = shiftToNextDay(dateCalendar)
                        pageIndex = 1
                        fetchMeasureHistory(shiftToNextDay, shiftToNextDay)
                    }
                } else {
                    AppLog.debugWithTag("onClick", "点击过快，取消触发")
                }
            }
        })

        // Same 500 ms throttle as the day buttons, with its own stored time.
        var currentClickTime = ClickTimeRefFactory.createLongRef(tv_current_time, "tv_current_time")
        tv_current_time.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val currentTime: Long = System.currentTimeMillis()
                val interval = currentTime - currentClickTime.element
                if (interval > 500) {
                    currentClickTime.element = currentTime
                    datePopup?.let { dateView ->
                        dateView.resetSelection()
                        // The same popup instance is shown again on each accepted tap, after
                        // resetSelection.
                        XPopup.Builder(requireContext()).asCustom(dateView).show()
                    }
                } else {
                    AppLog.debugWithTag("onClick", "点击过快，取消触发")
                }
            }
        })

        // 设置下拉刷新与上拉加载更多
        rv_measure_list.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                AppLog.debugWithTag(logTag, "触发 onRefresh()")
                // Pull-down restarts at page 1 over the stored span, so a successful reply
                // replaces the list.
                pageIndex = 1
                fetchMeasureHistory(startDay, endDay)
            }

            override fun onLoadMore() {
                AppLog.debugWithTag(logTag, "触发 onLoadMore()")
                // The page goes up before the request; onError lowers it again on failure, so the
                // next attempt asks for the same page.
                pageIndex++
                fetchMeasureHistory(startDay, endDay)
            }
        })
    }

    override fun initView() {
        ImmersionBar.with(this).statusBarView(view_status_bar).statusBarDarkFont(false).navigationBarColor(R.color.white).navigationBarDarkIcon(true).init()
    }

    override fun onComplete() {
        super.onComplete()
        // Starts the list's refresh, which reaches onRefresh in the loading listener and reloads
        // page 1 of the stored span.
        rv_measure_list.refresh()
    }

    override fun initParams() {
    }

    private fun shiftToPreviousDay(currentCalendar: Calendar): String {
        // Changes the caller's calendar in place; both callers pass dateCalendar. Calendar.add
        // rolls across months, so day 1 steps back to the last day of the month before.
        currentCalendar.add(Calendar.DATE, -1)
        val newDate = currentCalendar.timeInMillis
        val newDateFormat = UiUtils.formatDateChinese(newDate)
        tv_current_time.text = newDateFormat

        // The query gets the formatDate form, while the label gets the Chinese form.
        val formattedDate = UiUtils.formatDate(currentCalendar.timeInMillis)
        AppLog.debugWithTag("SplashTag", "前一天时间为:" + formattedDate)
        return formattedDate
    }

    private fun shiftToNextDay(currentCalendar: Calendar): String {
        // Mirrors shiftToPreviousDay one day forward; it makes no today check of its own, and the
        // next-day click handler does that check before calling it.
        currentCalendar.add(Calendar.DATE, 1)
        val newDate = currentCalendar.timeInMillis
        val newDateFormat = UiUtils.formatDateChinese(newDate)
        tv_current_time.text = newDateFormat

        val formattedDate = UiUtils.formatDate(currentCalendar.timeInMillis)
        AppLog.debugWithTag("SplashTag", "后一天时间为:" + formattedDate)
        return formattedDate
    }

}
