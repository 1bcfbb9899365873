// Stand-in for MPAndroidChart (not served by any registry): a small working replacement written for this project; only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Draws each data set of its LineData as a polyline, scaled to the view: x over the data's x range, y over the
 * left axis's range where set, else the data's. The y bounds are labelled at the left, up to five x values under
 * the chart. A touch highlights the nearest entry and shows the marker there.
 */
public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private MarkerView marker;
    private Entry highlighted;
    // the scale of the last drawing, used to find the touched entry
    private float left, right, top, bottom, xMin, xMax, yMin, yMax;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        linePaint.setStyle(Paint.Style.STROKE);
        labelPaint.setColor(Color.GRAY);
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    /**
     * Redraws at once in this stub. In MPAndroidChart this call recomputes the data's bounds and
     * does not redraw, so callers also call invalidate().
     */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public MarkerView getMarker() {
        return marker;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || !scale()) return;
        float density = getResources().getDisplayMetrics().density;
        // Only the left axis is labelled here, and only at its two bounds. By default
        // MPAndroidChart also shows a right axis, several labels per axis and grid lines.
        canvas.drawText(label(yMax), 0, top + labelPaint.getTextSize() / 2, labelPaint);
        canvas.drawText(label(yMin), 0, bottom, labelPaint);
        for (LineDataSet set : data.getDataSets()) {
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (i == 0) path.moveTo(px(e.getX()), py(e.getY()));
                else path.lineTo(px(e.getX()), py(e.getY()));
            }
            linePaint.setColor(set.getColor());
            linePaint.setStrokeWidth(set.getLineWidth() * density);
            canvas.drawPath(path, linePaint);
        }
        LineDataSet first = data.getDataSets().get(0);
        int count = first.getEntryCount();
        for (int k = 0, last = -1; k < 5 && count > 0; k++) {
            int i = k * (count - 1) / 4;
            if (i == last) continue;
            last = i;
            float x = first.getEntryForIndex(i).getX();
            String text = xAxis.getValueFormatter() != null ? xAxis.getValueFormatter().getFormattedValue(x) : label(x);
            float width = labelPaint.measureText(text);
            float textX = Math.max(0, Math.min(px(x) - width / 2, getWidth() - width));
            // The x labels go under the plot in this stub, while MPAndroidChart puts them above it
            // by default. No legend or description text is drawn here either, though
            // MPAndroidChart shows both by default.
            canvas.drawText(text, textX, getHeight() - labelPaint.descent(), labelPaint);
        }
        if (highlighted != null && marker != null) {
            marker.draw(canvas, px(highlighted.getX()), py(highlighted.getY()));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // A touch here only selects an entry. MPAndroidChart also drags and pinch-zooms by
        // default.
        if (data == null || !scale() || (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE)) {
            return data != null;
        }
        getParent().requestDisallowInterceptTouchEvent(true);
        Entry nearest = null;
        int nearestSet = 0;
        float best = Float.MAX_VALUE;
        for (int s = 0; s < data.getDataSets().size(); s++) {
            LineDataSet set = data.getDataSets().get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float distance = Math.abs(px(e.getX()) - event.getX()) * 1000 + Math.abs(py(e.getY()) - event.getY());
                if (distance < best) {
                    best = distance;
                    nearest = e;
                    nearestSet = s;
                }
            }
        }
        if (nearest != null) {
            highlighted = nearest;
            if (marker != null) marker.refreshContent(nearest, new Highlight(nearest.getX(), nearest.getY(), nearestSet));
            invalidate();
        }
        return true;
    }

    /** Works out the data ranges and the plot area; false when there is nothing to draw. */
    private boolean scale() {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) return false;
        if (axisLeft.isAxisMinCustom()) yMin = axisLeft.getAxisMinimum();
        if (axisLeft.isAxisMaxCustom()) yMax = axisLeft.getAxisMaximum();
        if (xMax == xMin) xMax = xMin + 1;
        if (yMax == yMin) yMax = yMin + 1;
        float margin = 8 * getResources().getDisplayMetrics().density;
        left = Math.max(labelPaint.measureText(label(yMin)), labelPaint.measureText(label(yMax))) + margin;
        right = getWidth() - margin;
        top = margin;
        bottom = getHeight() - labelPaint.getTextSize() - margin;
        return right > left && bottom > top;
    }

    private float px(float x) {
        return left + (x - xMin) / (xMax - xMin) * (right - left);
    }

    private float py(float y) {
        return bottom - (y - yMin) / (yMax - yMin) * (bottom - top);
    }

    private static String label(float value) {
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }
}
