/*
 * Shows a bottom popup calendar for choosing a date range that ends no later than the date given
 * to the constructor. onCreate binds a DateAdapter to the grid and fills the shared dateList for
 * the first month. The month buttons, through throttled listeners, call goToLastMonth or
 * goToNextMonth, which shift displayYear and displayMonth and refill dateList in place. The first
 * valid grid tap fills the start fields and the second fills the end fields, and the adapter reads
 * those fields to highlight the chosen days. A valid end date sends both dates to the
 * TimeRangeCallback as year-month-day strings and dismisses the popup.
 */
package com.zaltavia.android.views

import com.zaltavia.android.adapter.ClickTimeRefFactory
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.zaltavia.android.R
import com.zaltavia.android.callback.TimeRangeCallback
import com.zaltavia.android.entity.DateEntity
import com.zaltavia.android.utils.AppLog
import com.zaltavia.android.utils.TimeUtils
import com.lxj.xpopup.core.BottomPopupView
import java.util.ArrayList

class SelectDatePopupView(private var ctx: Context,year: Int, month: Int, dayOfMonth: Int,
    private var listener: TimeRangeCallback
) :
    BottomPopupView(ctx) {
    /**
     * Holds the constructor date until onCreate copies it into the display and now fields.
     */
    private var initYear = 0
    private var initMonth = 0
    private var initDay = 0
    private var adapter: DateAdapter? = null
    /**
     * Marks the latest day that can be chosen, and taps on later days are refused. It comes from
     * the constructor date, not from the clock.
     */
    private var nowYear = 0
    private var nowMonth = 0
    private var nowDay = 0
    /**
     * Holds the month shown in the grid. Only the month navigation methods change it, and they
     * keep displayMonth within 1 to 12.
     */
    private var displayYear = 0
    private var displayMonth = 0

    /**
     * A startYear of zero means no start day is chosen yet; both the tap handler and
     * resetSelection rely on this.
     */
    private var startYear = 0
    private var startMonth = 0
    private var startDay = 0

    private var endYear = 0
    private var endMonth = 0
    private var endDay = 0
    private val tag = "measureListTag"

    /**
     * This one list instance is shared with DateAdapter. loadDates refills it in place, so the
     * adapter always holds the same list and only needs to be notified.
     */
    private var dateList: MutableList<DateEntity> = ArrayList()

    init {
        this.initYear = year
        this.initMonth = month
        this.initDay = dayOfMonth
    }

    override fun getImplLayoutId(): Int {
        return R.layout.fragment_measure_date
    }

    override fun onCreate() {
        super.onCreate()

        // The display fields must be set before updateMonthTitle reads them.
        displayYear = initYear
        displayMonth = initMonth
        updateMonthTitle()
        nowYear = initYear
        nowMonth = initMonth
        nowDay = initDay
        AppLog.debugWithTag(tag, "初始化 : $displayYear-$displayMonth")
        // The adapter exists before loadDates runs below, so the notify call in loadDates reaches
        // it.
        adapter = DateAdapter(dateList, ctx)
        findViewById<GridView>(R.id.gv_date).adapter = adapter
        findViewById<GridView>(R.id.gv_date).setOnItemClickListener { parent: AdapterView<*>, view: View, position: Int, id: Long ->
            val date = dateList[position]
            // Taps on days outside the displayed month are ignored.
            if (date.isSelfMonthDate) {
                // Compares year, then month, then day against the now fields. For example, with
                // now at 2024-3-10, a tap on 2024-3-11 or 2024-4-1 is refused.
                if (date.year > nowYear || (date.year == nowYear && date.month > nowMonth)
                    || (date.year == nowYear && date.month == nowMonth && date.day > nowDay)
                ) {
                    Toast.makeText(context, "选择的日期不能大于当前日期", Toast.LENGTH_SHORT).show()
                    return@setOnItemClickListener
                }

                // The first valid tap stores the start day and refreshes the grid so that day is
                // highlighted.
                if (startYear == 0) {
                    startYear = date.year
                    startMonth = date.month
                    startDay = date.day
                    adapter?.notifyDataSetChanged()
                    findViewById<TextView>(R.id.tv_select_day).text="请选择截止日期"
                } else {
                    endYear = date.year
                    endMonth = date.month
                    endDay = date.day

                    // Uses the same year, month, day ordering. An end equal to the start passes,
                    // which gives a one-day range.
                    if (startYear > endYear) {
                        Toast.makeText(context, "截止日期不能小于初始日期", Toast.LENGTH_SHORT).show()
                        return@setOnItemClickListener
                    } else if (startYear == endYear) {
                        if (startMonth > endMonth) {
                            Toast.makeText(context, "截止日期不能小于初始日期", Toast.LENGTH_SHORT).show()
                            return@setOnItemClickListener
                        } else if ((startMonth == endMonth) && (startDay > endDay)) {
                            Toast.makeText(context, "截止日期不能小于初始日期", Toast.LENGTH_SHORT).show()
                            return@setOnItemClickListener
                        }
                    }

                    adapter?.notifyDataSetChanged()
                    // The numbers are not zero-padded, so a start of year 2024, month 3, day 5 is
                    // sent as 2024-3-5.
                    listener.onRangeSelected(startYear.toString() + "-" + startMonth + "-" + startDay,
                        endYear.toString() + "-" + endMonth + "-" + endDay)
                    dismiss()
                }
            }
        }

        loadDates(initYear,initMonth)

        // Each month button gets its own Ref.LongRef from ClickTimeRefFactory and a 500 ms
        // interval, so the two buttons are throttled separately.
        findViewById<TextView>(R.id.tv_last_month).setOnClickListener(
            LastMonthClickListener(
                ClickTimeRefFactory.createLongRef(this.findViewById(R.id.tv_last_month), "tv_last_month"),
                500L,
                this.findViewById(R.id.tv_last_month),
                this
            )
        )

        findViewById<TextView>(R.id.tv_next_month).setOnClickListener(
            NextMonthClickListener(
                ClickTimeRefFactory.createLongRef(this.findViewById(R.id.tv_next_month), "tv_next_month"),
                500L,
                this.findViewById(R.id.tv_next_month),
                this
            )
        )
    }

    /**
     * Setting startYear back to zero returns the tap handler to choosing a start day. The null
     * check guards the lookup of the hint TextView.
     */
    fun resetSelection() {
        startYear = 0
        startMonth = 0
        startDay = 0
        endYear = 0
        endMonth = 0
        endDay = 0

        if (findViewById<TextView>(R.id.tv_select_day) != null) {
            findViewById<TextView>(R.id.tv_select_day)?.text = "请选择起始日期"
        }

        adapter?.notifyDataSetChanged()
    }

    /**
     * The month is shifted first, and only then are the grid and the title redrawn from the new
     * displayYear and displayMonth.
     */
    fun goToLastMonth() {
        decrementMonth(displayMonth)
        AppLog.debugWithTag(tag, "lastMonth : $displayYear-$displayMonth")
        loadDates(displayYear, displayMonth)
        updateMonthTitle()
    }

    fun goToNextMonth() {
        incrementMonth(displayMonth)
        AppLog.debugWithTag(tag, "nextMonth : $displayYear-$displayMonth")
        loadDates(displayYear, displayMonth)
        updateMonthTitle()
    }

    /**
     * Changes displayMonth rather than its argument, and is called with displayMonth. For example,
     * 2024-1 becomes 2023-12. A value outside 1 to 12 matches neither branch and leaves both
     * fields unchanged.
     */
    private fun decrementMonth(month: Int) {
        if (month > 1) {
            displayMonth -= 1
        } else if (month == 1) {
            displayYear -= 1
            displayMonth = 12
        }
    }

    /**
     * Works the other way from decrementMonth, so 2024-12 becomes 2025-1.
     */
    private fun incrementMonth(month: Int) {
        if (month < 12) {
            displayMonth += 1
        } else if (month == 12) {
            displayYear += 1
            displayMonth = 1
        }
    }

    private fun updateMonthTitle() {
        findViewById<TextView>(R.id.tv_current_month).text = "$displayYear-$displayMonth"
    }

    /**
     * Clears dateList and refills it with the days TimeUtils returns for that month, then notifies
     * the adapter if it exists.
     */
    private fun loadDates(year: Int, month: Int) {
        dateList.clear()
        val datesByMonth = TimeUtils.getMonthDates(year, month)
        dateList.addAll(datesByMonth)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Supplies the grid cells from dateList. As an inner class it reads the popup's start and end
     * fields to mark the selected days.
     */
    inner class DateAdapter(
        private val dataList: List<DateEntity>?,
        private val context: Context
    ) : BaseAdapter() {
        override fun getCount(): Int {
            // A null list counts as empty, so getItem is never reached in that case.
            return dataList?.size ?: 0
        }

        override fun getItem(position: Int): Any {
            return dataList?.get(position)!!
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView
            // Every position inflates a new item view, so no styling carries over from a recycled
            // view.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_calendar, null)
            val tvDay = convertView.findViewById<TextView>(R.id.tv_day)
            val highlightDot = convertView.findViewById<LinearLayout>(R.id.root)
            val entity = dataList?.get(position)
            if (entity != null) {
                tvDay.text = entity.day.toString() + ""
                // Today shows a marker character in blue text, and every other day gets a white
                // background.
                if (entity.isNowDate) {
                    tvDay.text = "今"
                    tvDay.setTextColor(context.resources.getColor(R.color.general_blue))
                } else {
                    tvDay.setBackgroundColor(context.resources.getColor(R.color.white))
                }
                // Start and end days get white text on a blue circle. These checks run after the
                // today styling, so they override its text color.
                if ((entity.year == startYear) && (entity.month == startMonth) && (entity.day == startDay)) {
                    tvDay.setTextColor(context.resources.getColor(R.color.white))
                    tvDay.setBackgroundResource(R.drawable.bg_circle_blue_add)
                }
                if ((entity.year == endYear) && (entity.month == endMonth) && (entity.day == endDay)) {
                    tvDay.setTextColor(context.resources.getColor(R.color.white))
                    tvDay.setBackgroundResource(R.drawable.bg_circle_blue_add)
                }

                // Days outside the displayed month get white text last, which overrides any
                // earlier text color.
                if (!entity.isSelfMonthDate) {
                    tvDay.setTextColor(context.resources.getColor(R.color.white))
                }
                (convertView as LinearLayout).tag = entity
            }
            return convertView
        }
    }
}
