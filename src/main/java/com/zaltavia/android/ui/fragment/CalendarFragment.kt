/*
 * Shows a month of dates in a grid and tracks which day the user has picked. initData reads today
 * from the device calendar, hands it to TimeUtils, wires the adapter and click handling, then
 * loads the current month. showPreviousMonth and showNextMonth step a separate displayed year and
 * month and reload through loadDates. That method refills the one shared dates list in place, so
 * DateAdapter, which holds that same list, only needs notifyDataSetChanged to redraw.
 */
package com.zaltavia.android.ui.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.TextView
import app.base.BaseFragment
import com.zaltavia.android.R
import com.zaltavia.android.entity.DateEntity
import com.zaltavia.android.utils.AppLog
import com.zaltavia.android.utils.TimeUtils
import java.util.Calendar

class CalendarFragment : BaseFragment() {

    private val tag = "measureListTag"
    /**
     * Passed by reference to DateAdapter, so it must be mutated in place and never reassigned, or
     * the grid would keep showing the old list.
     */
    private val dates: MutableList<DateEntity> = mutableListOf()

    private var initYear = 0
    private var initMonth = 0
    private var initDay = 0
    private var selectedYear = 0
    private var selectedMonth = 0
    private var selectedDay = 0
    /**
     * The month currently shown, which can differ from the selected day; it is changed only by the
     * month-step methods.
     */
    private var displayYear = 0
    private var displayMonth = 0
    private var dateAdapter: DateAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_measure_date
    }

    override fun initData() {
        val calendar = Calendar.getInstance()
        selectedYear = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so the +1 puts the month in the range 1 to 12 that the
        // month-step methods expect.
        selectedMonth = calendar.get(Calendar.MONTH) + 1
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH)
        TimeUtils.setNow(selectedYear,selectedMonth,selectedDay)

        displayYear = selectedYear
        displayMonth = selectedMonth
        initYear = displayYear
        initMonth = displayMonth
        initDay = selectedDay
        AppLog.debugWithTag(tag,"初始化 : $displayYear-$displayMonth")
        // The adapter is created and attached before loadDates runs, so the notify call in
        // loadDates reaches a live adapter.
        dateAdapter = DateAdapter(dates, requireContext())
        requireView().findViewById<GridView>(R.id.gv_date).adapter = dateAdapter
        requireView().findViewById<GridView>(R.id.gv_date).onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                if (dates[position].isSelfMonthDate) {
                    selectedYear = dates[position].year
                    selectedMonth = dates[position].month
                    selectedDay = dates[position].day

                    dateAdapter?.notifyDataSetChanged()
                }
            }
        loadDates(selectedYear, selectedMonth)
    }

    override fun bindEvents() {
    }

    override fun onDataChanged() {
    }

    override fun initView() {
    }

    /**
     * Replaces the list's contents with whatever TimeUtils returns for the given year and month,
     * then asks the grid to redraw.
     */
    private fun loadDates(year: Int, month: Int) {
        dates.clear()
        val dateEntities: List<DateEntity> = TimeUtils.getMonthDates(year, month)
        dates.addAll(dateEntities)
        dateAdapter?.notifyDataSetChanged()
    }

    fun showPreviousMonth() {
        // Month 1 wraps to 12 and the year is decremented first; for example year Y, month 1
        // becomes year Y-1, month 12. A value outside 1 to 12 is left unchanged.
        displayMonth = when {
            displayMonth > 1 -> {
                displayMonth - 1
            }
            displayMonth == 1 -> {
                displayYear--
                12
            }
            else -> {
                displayMonth
            }
        }
        AppLog.debugWithTag(tag,"lastMonth : $displayYear-$displayMonth")
        loadDates(displayYear, displayMonth)
    }

    fun showNextMonth() {
        // Month 12 wraps to 1 and the year is incremented; for example year Y, month 12 becomes
        // year Y+1, month 1. Any other value above 12 is left unchanged.
        displayMonth = when {
            displayMonth < 12 -> {
                displayMonth + 1
            }
            displayMonth == 12 -> {
                displayYear++
                1
            }
            else -> {
                displayMonth
            }
        }
        AppLog.debugWithTag(tag,"nextMonth : $displayYear-$displayMonth")
        loadDates(displayYear, displayMonth)
    }

    class DateAdapter(dateEntityList: List<DateEntity>?, context: Context) :
        BaseAdapter() {

        private val context: Context
        private val dateEntityList: List<DateEntity>?
        private var selectedIndex = 0

        override fun getCount(): Int {
            // A null list is reported as zero cells, so the grid draws nothing instead of failing.
            return dateEntityList?.size ?: 0
        }

        override fun getItem(position: Int): Any {
            return dateEntityList!![position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val v: View = LayoutInflater.from(context).inflate(R.layout.item_calendar, null)
            val linearLayout = v as LinearLayout
            val dayNumber = linearLayout.findViewById<TextView>(R.id.tv_day)
            val root = linearLayout.findViewById<LinearLayout>(R.id.root)
            dateEntityList?.let {
                val dateEntity = it[position]
                // The day number is written first, and for today's entry it is then overwritten
                // with a fixed label.
                dayNumber.text = "" + dateEntity.day
                if (dateEntity.isNowDate) {
                    dayNumber.text = "今"
                } else {
                    // Only entries that are not today get a white background set here.
                    dayNumber.setBackgroundColor(context.resources.getColor(R.color.white))
                }

                if (dateEntity.isSelfMonthDate) {
                    dayNumber.setTextColor(context.resources.getColor(R.color.general_text_black))
                } else {
                    // Days outside the shown month get white text instead of the normal text
                    // color.
                    dayNumber.setTextColor(context.resources.getColor(R.color.white))
                }

                // The cell's view tag stores the entity it was drawn from.
                linearLayout.tag = it[position]
            }
            return linearLayout
        }

        init {
            this.context = context
            this.dateEntityList = dateEntityList
        }
    }
}
