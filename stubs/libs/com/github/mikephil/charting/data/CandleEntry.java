// Stand-in for MPAndroidChart (not served by any registry): a small working replacement written for this project; only the members the app calls.
package com.github.mikephil.charting.data;

/** A candle's entry (high, low, open, close); its y is the middle of high and low. The app only tests the type. */
public class CandleEntry extends Entry {

    public CandleEntry(float x, float shadowH, float shadowL, float open, float close) {
        super(x, (shadowH + shadowL) / 2f);
    }
}
