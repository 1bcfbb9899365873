/*
 * Chart marker that, on each highlight refresh, reports the x and y of any non-candle entry to an
 * optional OnScrollListener, then lets the base MarkerView update its content.
 */
package com.zaltavia.android.views;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;

import com.zaltavia.android.callback.OnScrollListener;

import com.github.mikephil.charting.highlight.Highlight;

public class ChartMarkerView extends MarkerView {

    private TextView contentView;
    /**
     * Stays null until setDataCallback runs; while it is null, refreshContent forwards nothing.
     */
    private OnScrollListener dataCallback;

    public ChartMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    /**
     * Entries that are not CandleEntry are passed to dataCallback as e.getX() and e.getY() when a callback is
     * set. super.refreshContent always runs.
     */
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        if (e instanceof CandleEntry) {
            CandleEntry entry = (CandleEntry) e;
        } else {
            if (dataCallback != null) {
                dataCallback.onScroll(e.getX(), e.getY());
            }
        }
        super.refreshContent(e, highlight);
    }

    /**
     * Replaces any earlier listener; passing null stops the forwarding.
     */
    public void setDataCallback(OnScrollListener dataCallback) {
        this.dataCallback = dataCallback;
    }
}
