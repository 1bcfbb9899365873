// Stand-in for MPAndroidChart (not served by any registry): a small working replacement written for this project; only the members the app calls.
package com.github.mikephil.charting.formatter;

/** Turns an axis value into its label. */
public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
