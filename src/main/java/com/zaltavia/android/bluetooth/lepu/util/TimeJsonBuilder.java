package com.zaltavia.android.bluetooth.lepu.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Value of the oximeter's {"SetTIME": ...} command.
 */
public class TimeJsonBuilder {

    // The phone's local date and time, for example "2024-05-01,13:05:09".
    public static String build() {
        return new SimpleDateFormat("yyyy-MM-dd,HH:mm:ss", Locale.US).format(new Date());
    }
}
