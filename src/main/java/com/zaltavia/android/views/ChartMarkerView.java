package com.zaltavia.android.views;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.i_2;
import com.github.mikephil.charting.data.m_2;
import com.github.mikephil.charting.data.q_2;

import com.zaltavia.android.callback.OnScrollListener;

import d2.d_2;

public class ChartMarkerView extends i_2 {

    private TextView contentView;
    private OnScrollListener dataCallback;

    public ChartMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    /**
     * Entries that are not m_2 are passed to dataCallback as e.w() and e.e() when a callback is
     * set. super.c always runs.
     */
    @Override
    public void c(q_2 e, d_2 highlight) {

        if (e instanceof m_2) {
            m_2 entry = (m_2) e;
        } else {
            if (dataCallback != null) {
                dataCallback.onScroll(e.w(), e.e());
            }
        }
        super.c(e, highlight);
    }

    public void setDataCallback(OnScrollListener dataCallback) {
        this.dataCallback = dataCallback;
    }
}
