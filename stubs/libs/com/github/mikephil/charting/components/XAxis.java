// Stand-in for MPAndroidChart (not served by any registry): a small working replacement written for this project; only the members the app calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** The x axis: its labels are drawn under the chart, through the value formatter when one is set. */
public class XAxis {
    private ValueFormatter valueFormatter;

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
