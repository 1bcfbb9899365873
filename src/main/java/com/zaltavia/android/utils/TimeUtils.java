/*
 * Date helpers built on SimpleDateFormat and Calendar, plus a month-grid builder. getMonthDates
 * fills one shared static list with 42 DateEntity cells, six weeks: the tail of the previous
 * month, every day of the requested month and the head of the next, labelled from WEEK_DAY_NAMES
 * using getFirstWeekDay and getDaysInMonth. Months are 1-based everywhere. The isNowDate flag
 * comes from static fields set by updateNow or setNow, so one of them must run first for today to
 * be marked; all this static state is shared without synchronization.
 */
package com.zaltavia.android.utils;

import com.zaltavia.android.entity.DateEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimeUtils {

    public static final String MONDAY = "周一";
    public static final String TUESDAY = "周二";
    public static final String WEDNESDAY = "周三";
    public static final String THURSDAY = "周四";
    public static final String FRIDAY = "周五";
    public static final String SATURDAY = "周六";
    public static final String SUNDAY = "周日";

    private static int lastYear;
    private static int lastMonth;
    private static int nowYear;
    private static int nowMonth;
    private static int nowDay;

    /**
     * Each getMonthDates call clears and refills this same object and returns it, so a previously
     * returned list changes too.
     */
    private static List<DateEntity> dates = new ArrayList<>();
    private static DateEntity lastEntity;

    /**
     * Sunday first, so an index here equals the weekday number from getFirstWeekDay, 0 for Sunday
     * to 6 for Saturday.
     */
    public static final String[] WEEK_DAY_NAMES = {SUNDAY, MONDAY, TUESDAY, WEDNESDAY,
            THURSDAY, FRIDAY, SATURDAY};

    public static int[] DAYS_IN_MONTH = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    public static int[] DAYS_IN_LEAP_YEAR_MONTH = {31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    /**
     * Holds the instant it was created or last set. get() does not move it forward, so updateNow()
     * sets it to the current clock before reading it.
     */
    public static Calendar CALENDAR = Calendar.getInstance();

    public static String formatTime(long timeMillis) {
        Date date = new Date(timeMillis);
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        return mSimpleDateFormat.format(date);
    }

    /**
     * Minute and second of the instant in the default zone; 75000 ms gives 01:15 where the zone
     * offset is a whole number of hours.
     */
    public static String formatMinuteSecond(long timeMillis) {
        Date date = new Date(timeMillis);
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("mm:ss");
        return mSimpleDateFormat.format(date);
    }

    /**
     * Parses year-month-day hour:minute:second in the default zone to epoch milliseconds; an
     * unparseable string prints its stack trace and yields 0.
     */
    public static long parseDateTime(String datetimeStr) {
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = mSimpleDateFormat.parse(datetimeStr);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static List<DateEntity> getMonthDates(int year, int month) {
        dates.clear();

        int daysInLastMonth;
        int lastMonthTail;
        int daysInMonth;
        int firstDayWeekDay;

        // January's previous month is December of the year before, so its length comes from year -
        // 1.
        if (month != 1) {
            daysInLastMonth = getDaysInMonth(year, month - 1);
        } else {
            daysInLastMonth = getDaysInMonth(year - 1, 12);
        }
        lastYear = year;
        lastMonth = month;
        daysInMonth = getDaysInMonth(year, month);
        firstDayWeekDay = getFirstWeekDay(year, month);

        // A month starting on Sunday (0) gets a full leading week of the previous month instead of
        // none.
        if (firstDayWeekDay == 0) {
            lastMonthTail = daysInLastMonth - 7;
        } else {
            lastMonthTail = daysInLastMonth - firstDayWeekDay;
        }
        int i = 0;
        // i starts at 0, so leading days run from Sunday up to the weekday before the first.
        // Example: first day Wednesday (3), previous month 31 days: lastMonthTail 28, days 29, 30,
        // 31 as Sunday, Monday, Tuesday.
        for (int j = lastMonthTail + 1; j <= daysInLastMonth; j++, i++) {
            DateEntity dateEntity = new DateEntity();
            lastEntity = dateEntity;
            dateEntity.day = j;
            dateEntity.isSelfMonthDate = false;
            dateEntity.year = year;
            dateEntity.month = month - 1;
            dateEntity.weekDay = WEEK_DAY_NAMES[i];
            dates.add(dateEntity);
        }
        int curDay = 1;
        int lastWeekDay = 0;

        for (int j = 0; j < daysInMonth; j++, curDay++) {
            DateEntity dateEntity = new DateEntity();
            lastEntity = dateEntity;
            dateEntity.day = curDay;
            dateEntity.isSelfMonthDate = true;
            dateEntity.year = year;
            dateEntity.month = month;
            // Wraps the weekday index from Saturday back to Sunday.
            if (firstDayWeekDay >= 7) {
                firstDayWeekDay = 0;
            }
            dateEntity.weekDay = WEEK_DAY_NAMES[firstDayWeekDay];
            // Until updateNow or setNow runs, the today fields are all 0, so no day of a positive
            // year matches.
            if (year == nowYear && month == nowMonth && curDay == nowDay) {
                dateEntity.isNowDate = true;
            } else {
                dateEntity.isNowDate = false;
            }
            dates.add(dateEntity);
            lastWeekDay = firstDayWeekDay;
            firstDayWeekDay++;
        }
        // Trailing count is 42 minus month and leading days; continuing the example with a 30-day
        // month, 42 - 30 - 3 = 9 next-month days, starting Friday.
        curDay = 1;

        // fill the rest of the 42-cell (6 week) grid with the next month's days
        for (i = lastWeekDay + 1; (curDay <= 42 - daysInMonth - (daysInLastMonth - lastMonthTail)); curDay++, i++) {
            DateEntity dateEntity = new DateEntity();
            lastEntity = dateEntity;
            dateEntity.day = curDay;

            dateEntity.isSelfMonthDate = false;
            dateEntity.year = year;
            dateEntity.month = month + 1;
            if (i >= 7) {
                i = 0;
            }
            dateEntity.weekDay = WEEK_DAY_NAMES[i];
            dates.add(dateEntity);
        }
        return dates;
    }

    public static int getDaysInMonth(int year, int month) {
        int days = 0;
        // Gregorian leap rule: 1900 is not leap (divisible by 100 only), 2000 is (divisible by
        // 400); a month outside 1 to 12 gives 0.
        if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) {
            if (month > 0 && month <= 12) {
                days = DAYS_IN_LEAP_YEAR_MONTH[month - 1];
            }
        } else {
            if (month > 0 && month <= 12) {
                days = DAYS_IN_MONTH[month - 1];
            }
        }
        return days;
    }

    public static int getFirstWeekDay(int year, int month) {//获取年月第一天的星期
        int allDay = 0;
        int[] DAYS_IN_MONTH = new int[]{31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int[] DAYS_IN_LEAP_YEAR_MONTH = new int[]{31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        for (int i = 1900; i < year; i++) {
            if (((i % 4 == 0) && (i % 100 != 0)) || (i % 400 == 0)) {
                allDay += 366;
            } else {
                allDay += 365;
            }
        }

        int monthDay = 0;
        if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) {
            for (int i = 0; i < month - 1; i++) {
                monthDay += DAYS_IN_LEAP_YEAR_MONTH[i];
            }
        } else {
            for (int i = 0; i < month - 1; i++) {
                monthDay += DAYS_IN_MONTH[i];
            }
        }
        // Days elapsed since the first day of 1900 plus one, mod 7; that day was a Monday, so year
        // 1900 and month 1 give 1, Monday in WEEK_DAY_NAMES.
        return (allDay + monthDay + 1) % 7;
    }

    public static void updateNow() {
        CALENDAR.setTimeInMillis(System.currentTimeMillis());
        nowYear = CALENDAR.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so +1 keeps nowMonth in the 1-based form getMonthDates
        // compares against.
        nowMonth = CALENDAR.get(Calendar.MONTH) + 1;
        nowDay = CALENDAR.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * This also resets lastYear and lastMonth.
     */
    public static void setNow(int year, int month, int day) {
        nowYear = year;
        nowMonth = month;
        nowDay = day;

        lastYear = year;
        lastMonth = month;
    }

    public static String formatDateTime(long datetimeMillis) {
        Date date = new Date(datetimeMillis);
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return mSimpleDateFormat.format(date);
    }

}
