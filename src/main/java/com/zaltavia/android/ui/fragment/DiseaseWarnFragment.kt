/*
 * Shows a paged list of disease warnings for one day or a chosen date range, and opens a bottom
 * sheet with a warning's events when a row is tapped. initData reads the arguments, builds the
 * adapter over warnInfoList and requests today's first page. bindEvents wires the previous-day and
 * next-day buttons, the date picker and pull-to-refresh/load-more; each of these sets pageNum and
 * calls fetchData. fetchData saves the active range and tags every request with fetchSeq, so only
 * the newest response changes the list, pageNum or totalPages.
 */
package com.zaltavia.android.ui.fragment

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import com.gyf.immersionbar.ImmersionBar
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.zaltavia.android.R
import com.zaltavia.android.adapter.DiseaseWarnAdapter
import com.zaltavia.android.callback.PositionCallback
import com.zaltavia.android.callback.ResultCallback
import com.zaltavia.android.callback.TimeRangeCallback
import com.zaltavia.android.entity.DiseaseWarnListEntity
import com.zaltavia.android.network.ApiClient
import com.zaltavia.android.network.showFragmentError
import com.zaltavia.android.utils.AppLog
import com.zaltavia.android.utils.TimeUtils
import com.zaltavia.android.utils.UiUtils
import com.zaltavia.android.views.DiseaseWarnEventsBottomDialog
import com.zaltavia.android.views.SelectDatePopupView
import com.zaltavia.android.views.SpaceItemDecoration
import com.lxj.xpopup.XPopup
import java.util.Calendar

/**
 * Implements TimeRangeCallback so the date popup built in initData reports its chosen range back
 * through onRangeSelected.
 */
class DiseaseWarnFragment : BaseFragment(), TimeRangeCallback{

    private var diseaseWarnAdapter: DiseaseWarnAdapter?=null
    private var datePopup: SelectDatePopupView?=null

    /**
     * Upper bound for next-day navigation: 23:59:59 of the day selectedCalendar held when initData
     * ran. A next day later than this is refused.
     */
    var endOfDayMillis:Long = 0

    /**
     * Set in onPause and cleared at the end of every onResume.
     */
    var paused = false // 标记是否暂停过（即从其他页面返回）

    val logTag = "MeasureHistoryTAG"

    /**
     * Passed to the adapter and changed in place before notifyDataSetChanged; row clicks index
     * into it by position.
     */
    var warnInfoList = mutableListOf<DiseaseWarnListEntity.DiseaseWarnInfo>()

    /**
     * One-based page to request. New dates, ranges and refreshes reset it to 1, load-more
     * increments it, and a failed later page rolls it back.
     */
    var pageNum = 1
    /**
     * Incremented by each fetchData; a callback whose captured value no longer matches is ignored.
     */
    private var fetchSeq = 0
    /**
     * Replaced by the server's page count after a successful response; load-more stays enabled
     * while pageNum is below it.
     */
    private var totalPages = Int.MAX_VALUE   // 默认可以加载更多
    /**
     * Last requested range, reused by refresh, load-more and onResume; empty until the first
     * fetch.
     */
    var startDate = ""
    var endDate = ""

    /**
     * Day the previous/next buttons step from; starts at the current date and moves to a picked
     * range's start.
     */
    val selectedCalendar = Calendar.getInstance()
    val scratchCalendar = Calendar.getInstance()
    /**
     * Holds a candidate next day, so the bound can be checked without moving selectedCalendar.
     */
    val nextCalendar = Calendar.getInstance()


    /**
     * Sent as the first argument of getWarningList; itemId only chooses the icon.
     */
    var disease = ""
    var itemId = ""

    /**
     * Maps itemId to a row and dialog background; both lookups fall back to item1 for ids not
     * listed.
     */
    private val diseaseIconMap = mapOf(
        "1001" to R.drawable.bg_disease_history_item1,
        "1002" to R.drawable.bg_disease_history_item2,
        "1003" to R.drawable.bg_disease_history_item3,
        "1004" to R.drawable.bg_disease_history_item4,
        "1005" to R.drawable.bg_disease_history_item1,
        "1006" to R.drawable.bg_disease_history_item2,
        "1007" to R.drawable.bg_disease_history_item4,
        "1008" to R.drawable.bg_disease_history_item2,
        "1009" to R.drawable.bg_disease_history_item1,
        "1010" to R.drawable.bg_disease_history_item2,
        "1011" to R.drawable.bg_disease_history_item3,
    )

    /**
     * With pageNum 2 and totalPages 3, load-more stays on; at page 3 it turns off.
     */
    private fun updateLoadMoreEnabled() {
        view!!.findViewById<XRecyclerView>(R.id.rv_measure_list).setLoadingMoreEnabled(pageNum < totalPages)
    }

    /**
     * Appended to the end day, so the request covers that whole day.
     */
    private fun getEndOfDayTime():String{
        return "23:59:59"
    }

    private fun getStartOfDayTime():String{
        return "00:00:00"
    }

    /**
     * Requests page pageNum between 00:00:00 of startDay and 23:59:59 of endDay. Page 1 replaces
     * the list and later pages append to it.
     */
    private fun fetchData(startDay: String, endDay: String){
        showLoading()
        startDate = startDay
        endDate = endDay
        // Captured at send time so the callback can tell whether it is stale and which page it
        // answers.
        val requestSeq = ++fetchSeq
        val requestPage = pageNum
        ApiClient.getInstanceOrNull()?.getWarningList(disease,pageNum.toString(),
            startDay + " " + getStartOfDayTime(),
            endDay + " " + getEndOfDayTime(),
            object : ResultCallback<DiseaseWarnListEntity?> {
                override fun onSuccess(result: DiseaseWarnListEntity?) {
                    if (requestSeq != fetchSeq) return
                    // The success handling, including hiding the loader, runs only while the
                    // fragment still has a view.
                    view?.findViewById<XRecyclerView>(R.id.rv_measure_list)?. run {
                        refreshComplete()
                        loadMoreComplete()
                        dismissLoading()
                        // A missing list leaves the current items untouched.
                        result?.data?.list?.let {
                            if (requestPage == 1){
                                warnInfoList.clear()
                            }
                            warnInfoList.addAll(it)
                            diseaseWarnAdapter?.notifyDataSetChanged()
                        }
                        // Only a non-empty, all-digit string such as "3" updates totalPages and
                        // the load-more state; otherwise the old count stays.
                        result?.data?.totalPages
                            ?.takeIf { it.isNotEmpty() }
                            ?.takeIf { TextUtils.isDigitsOnly(it) }
                            ?.let { totalPages = it.toInt() }?.also {
                                updateLoadMoreEnabled()
                            }
                    }
                }

                override fun onError(code: Int, msg: String?) {
                    if (requestSeq != fetchSeq) return
                    // Undoes the load-more increment: a failed page 3 leaves pageNum at 2, so the
                    // next load-more asks for page 3 again.
                    if (requestPage > 1) pageNum = requestPage - 1
                    dismissLoading()
                    view?.findViewById<XRecyclerView>(R.id.rv_measure_list)?.apply {
                        refreshComplete()
                        loadMoreComplete()
                    }
                    showFragmentError(this@DiseaseWarnFragment,code, msg)
                }
            })
    }

    /**
     * Moves the passed calendar back one day in place, updates the label and returns that day,
     * which callers use as both range bounds.
     */
    private fun moveToPreviousDay(calendar: Calendar): String{
        calendar.add(Calendar.DATE, -1)
        view!!.findViewById<TextView>(R.id.tv_current_time).text = UiUtils.formatDateChinese(calendar.timeInMillis)
        val date = UiUtils.formatDate(calendar.timeInMillis)
        AppLog.debugWithTag("SplashTag","前一天时间为:$date")
        return date
    }

    /**
     * Moves the calendar forward in place; the caller has already checked endOfDayMillis.
     */
    private fun moveToNextDay(calendar: Calendar): String {
        calendar.add(Calendar.DATE, 1)
        view!!.findViewById<TextView>(R.id.tv_current_time).text = UiUtils.formatDateChinese(calendar.timeInMillis)
        val date = UiUtils.formatDate(calendar.timeInMillis)
        AppLog.debugWithTag("SplashTag","后一天时间为:$date")
        return date
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        AppLog.debugWithTag(logTag,"onHiddenChanged $hidden")
    }

    override fun onPause() {
        super.onPause()
        AppLog.warnWithTag(logTag,"onPause()")
        paused = true
    }

    override fun onResume() {
        super.onResume()
        AppLog.debugWithTag(logTag,"onResume()")
        // Refetches only when just the first page is loaded. With more pages loaded, fetchData
        // would request the current pageNum again and append it.
        if (paused && startDate.isNotEmpty() && endDate.isNotEmpty() && pageNum == 1) {
            AppLog.warnWithTag(logTag,"onResume 重新请求数据")
            fetchData(startDate, endDate)
        }
        paused = false
    }

    /**
     * Expects startTime as year-month-day joined by dashes. The month is lowered by one because
     * Calendar months start at 0, and a non-numeric part throws NumberFormatException. The day
     * buttons then step from the range's start.
     */
    override fun onRangeSelected(startTime: String, endTime: String) {
        pageNum = 1
        fetchData(startTime, endTime)
        view!!.findViewById<TextView>(R.id.tv_current_time).text = "$startTime-$endTime"
        val dateArr = startTime.split("-")
        selectedCalendar.set(dateArr[0].toInt(),dateArr[1].toInt() - 1,dateArr[2].toInt())
    }


    /**
     * Starts the list's refresh, which the listener in bindEvents answers by fetching page 1 of
     * the saved range.
     */
    override fun reload() {
        super.reload()
        view!!.findViewById<XRecyclerView>(R.id.rv_measure_list).refresh()
    }

    override fun lazyLoad() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_disease_warn
    }

    override fun initData() {
        val year = selectedCalendar[Calendar.YEAR]
        // Plus one turns the zero-based Calendar month into the displayed month.
        val month = selectedCalendar[Calendar.MONTH]+1
        val day = selectedCalendar[Calendar.DAY_OF_MONTH]

        arguments?.let {
            // itemId is read only when a disease argument exists.
            if (it.containsKey("disease")){
                it.getString("disease")?.let {
                    disease = it
                }
                it.getString("itemId")?.let {
                    itemId = it
                }
            }

        }

        // 两次点击间隔不超过 500ms 时忽略
        var backClickTime = 0L
        // backClickTime is captured by this listener and keeps its value between clicks.
        view!!.findViewById<View>(R.id.iv_back).setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - backClickTime > 500L) {
                backClickTime = now
                // 返回事件
                activity?.finish()
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }

        // 初始化日期
        view!!.findViewById<TextView>(R.id.tv_current_time).text = year.toString() + "年" + month.toString() + "月" + day.toString() + "日"
        endOfDayMillis = TimeUtils.parseDateTime("$year-$month-$day" + " 23:59:59")
        TimeUtils.setNow(year, month, day)

        // Built with the initial date and this fragment as the range callback.
        datePopup = SelectDatePopupView(requireContext(),year,month,day, this)

        view!!.findViewById<XRecyclerView>(R.id.rv_measure_list).setLayoutManager(LinearLayoutManager(requireContext()))
        val space = UiUtils.px2density(10).toInt()
        view!!.findViewById<XRecyclerView>(R.id.rv_measure_list).addItemDecoration(SpaceItemDecoration(space, false))

        // The icon is resolved once here from itemId.
        diseaseWarnAdapter = DiseaseWarnAdapter(
            requireContext(),
            R.layout.item_disease_warn,
            diseaseIconMap[itemId] ?:  R.drawable.bg_disease_history_item1,
            warnInfoList,
            object : PositionCallback {
                // Opens the dialog only when the tapped warning has a non-null events list,
                // passing it a mutable copy.
                override fun onPositionSelected(position: Int) {
                    // 点击了那一个item
                    val warnInfo = warnInfoList[position]
                    // 展示详情 使用底部弹窗
                    warnInfo.message_list?.events?.let { events ->
                        activity?.let { activity ->
                            val bottomDialog =
                                DiseaseWarnEventsBottomDialog(
                                    activity,
                                    diseaseIconMap[itemId] ?:  R.drawable.bg_disease_history_item1,
                                    warnInfo.message_list.notice,
                                    warnInfo.message_list.info,
                                    events.toMutableList()
                                )

                            XPopup.Builder(activity)
                                .asCustom(bottomDialog)
                                .show()
                        }

                    }

                }

            },
        )

        view!!.findViewById<XRecyclerView>(R.id.rv_measure_list).setAdapter(diseaseWarnAdapter)

        // Overwrites the label set earlier with the formatted current date.
        val date = UiUtils.formatDateChinese(System.currentTimeMillis())
        view!!.findViewById<TextView>(R.id.tv_current_time).text = date
        val today = UiUtils.formatDate(System.currentTimeMillis())

        fetchData(today,today)

    }

    override fun bindEvents() {
        // 两次点击间隔不超过 500ms 时忽略
        var lastDayClickTime = 0L
        view!!.findViewById<View>(R.id.tv_last_day).setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - lastDayClickTime > 500L) {
                lastDayClickTime = now
                // 日期减一
                val date = moveToPreviousDay(selectedCalendar)
                pageNum = 1
                fetchData(date,date)
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }

        var nextDayClickTime = 0L
        view!!.findViewById<View>(R.id.tv_next_day).setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - nextDayClickTime > 500L) {
                nextDayClickTime = now
                // set(year, month, day) keeps nextCalendar's own time of day from when it was
                // created. So if the selected day is today, tomorrow at that time exceeds
                // endOfDayMillis and is rejected.
                nextCalendar.set(selectedCalendar[Calendar.YEAR],selectedCalendar[Calendar.MONTH],selectedCalendar[Calendar.DAY_OF_MONTH])
                nextCalendar.add(Calendar.DATE, 1)
                if (nextCalendar.timeInMillis > endOfDayMillis){
                    showToast("选择的日期不能大于当前日期")
                }else{
                    // 日期加一
                    val date = moveToNextDay(selectedCalendar)
                    pageNum = 1
                    fetchData(date,date)
                }
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }

        var currentTimeClickTime = 0L
        view!!.findViewById<View>(R.id.tv_current_time).setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - currentTimeClickTime > 500L) {
                currentTimeClickTime = now
                // Selection is reset before each show.
                datePopup?.let {popView ->
                    popView.resetSelection()
                    XPopup.Builder(requireContext())
                        .asCustom(popView)
                        .show()
                }
            } else {
                AppLog.debugWithTag("onClick", "点击过快，取消触发")
            }
        }

        view!!.findViewById<XRecyclerView>(R.id.rv_measure_list).setLoadingListener(object :
            XRecyclerView.LoadingListener {

            override fun onRefresh() {
                // 下拉刷新
                AppLog.debugWithTag(logTag, "触发 onRefresh()")
                // Refresh always restarts at page 1 of the saved range.
                pageNum = 1
                fetchData(startDate, endDate)
            }

            override fun onLoadMore() {
                AppLog.debugWithTag(logTag, "触发 onLoadMore()")
                // 上拉加载
                pageNum += 1
                fetchData(startDate, endDate)
            }
        })
    }

    override fun initView() {
        // Binds the status bar placeholder view, with light status-bar text and a white navigation
        // bar with dark icons.
        ImmersionBar.with(this)
            .statusBarView(view?.findViewById(R.id.view_status_bar))
            .statusBarDarkFont(false)
            .navigationBarColor(R.color.white)
            .navigationBarDarkIcon(true)
            .init()
    }
}
