/*
 * Plain mutable calendar-day record; fields start as 0, false or null.
 */
package com.zaltavia.android.entity;

/**
 * 日历中的一天
 */
public class DateEntity {
    public int year;
    public int month;
    public int day;
    public boolean isSelfMonthDate;
    public boolean isNowDate;
    public String weekDay;
}
