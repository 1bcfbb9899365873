/*
 * Draws a sweeping ECG trace over a labelled grid. Callers push samples through setData, which
 * stores them in sourceData as a ring of plotWidth / pointLength entries and calls invalidate.
 * onDraw then maps every stored sample through scaleToPixel into linePath and draws the axes, tick
 * labels and trace. onLayout must run first, because it sets plotWidth and plotHeight, which bound
 * both the ring size and the vertical scale. maxDelta sets the vertical range in sample units and
 * also drives the five right-hand axis labels.
 */
package com.zaltavia.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.zaltavia.android.R;
import com.zaltavia.android.utils.AppLog;
import com.zaltavia.android.utils.AppSettings;
import com.zaltavia.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class EcgView extends View {

    public long timestamp;

    private Paint paint;

    private int width;

    private int height;
    private int centerY;
    private int plotWidth;

    /**
     * Full peak-to-peak range shown across plotHeight pixels. Samples from -maxDelta/2 to
     * maxDelta/2 fill the plot. It must be nonzero, since scaleToPixel divides by it.
     */
    private int maxDelta = AppSettings.Companion.getInstance().getEcgWaveform();
    private int plotHeight;

    public int offset = 0;

    private String logTag = "EcgView";

    private List<Integer> axisLabels = new ArrayList<>();

    /**
     * Horizontal pixels per sample: sample i is drawn at x = i * pointLength. setData divides
     * plotWidth by it, so it must be positive.
     */
    private int pointLength = 2;

    /**
     * Trace color applied at the end of every onDraw. The shared paint is recolored for the axes
     * first, so this field, not the paint, is what keeps the color set by setLineColor.
     */
    public int lineColor = getResources().getColor(R.color.actionsheet_red);
    private float lineWidth = 2.5f;
    private int[] waveformTable  = {-144, -148, -145, -140, -132, -119, -105, -90, -81, -80, -86, -96, -106, -112, -115, -120, -124, -127, -129, -130, -131, -133, -136, -133, -125, -116, -113, -117, -128, -138, -145, -151, -155, -153,
    -146, -133, -119, -105, -92, -82, -73, -67, -65, -68, -77, -90, -101, -108, -107, -101, -92, -83, -74, -64, -54, -48, -51, -59, -67, -73, -76, -82, -91, -96, -95, -88, -79, -68, -60, -54, -49, -46, -45, -46, -49, -53, -58, -66, -74,
    -79, -84, -87, -89, -90, -91, -90, -90, -89, -91, -96, -94, -86, -74, -64, -61, -63, -62, -59, -60, -67, -76, -78, -74, -73, -76, -82, -85, -85, -83, -82, -78, -71, -66, -61, -63, -67, -68, -69, -72, -78, -81, -77, -68, -61, -59, -62, -63, -60, -60, -67, -79,
    -86, -87, -88, -88, -89, -87, -85, -85, -83, -78, -72, -67, -63, -59, -57, -59, -67, -74, -81, -88, -92, -98, -100, -98, -97, -98, -100, -101, -99, -95, -91, -86, -80, -68, -54, -44, -38, -31, -16, 10, 46, 90, -128, -103, -100, 127, 68, -6, -84, -150, -201,
    -229, -227, -202, -169, -142, -129, -126, -129, -135, -143, -151, -155, -154, -151, -146, -142, -138, -135, -136, -139, -145, -150, -147, -140, -130, -123, -119, -118, -116, -117, -119, -122, -123, -123, -123, -123, -121, -116, -111, -106, -102, -97, -92, -89, -91,
    -98, -109, -121, -131, -140, -144, -146, -146, -148, -147, -141, -130, -120, -115, -113, -109, -100, -91, -87, -88, -92, -93, -89, -81, -72, -62, -50, -39, -28, -19, -15, -17, -21, -23, -26, -30, -34, -38, -45, -54, -66, -78, -84, -84, -83, -85, -87, -85,
    -78, -70, -64, -60, -55, -41, -31, -28, -33, -40, -44, -45, -49, -55, -60, -61, -57, -60, -69, -79, -86, -87, -84, -80, -78, -78, -80, -79, -76, -75, -73, -71, -71, -67, -63, -63, -68, -78, -91, -104, -114, -119, -121, -117, -107, -94, -81, -69, -61, -59,
    -65, -75, -84, -89, -92, -96, -94, -88, -75, -64, -60, -56, -54, -52, -50, -52, -55, -61, -70, -76, -77, -76, -76, -79, -82, -82, -78, -74, -71, -68, -69, -73, -83, -94, -104, -111, -119, -126, -135, -138, -132, -123, -116, -110, -102, -88, -68, -48, -36,
    -27, -9, 23, 65, 110, -109, -87, -86, -115, 88, 17, -55, -118, -167, -196, -200, -191, -178, -165, -161, -160, -158, -160, -161, -157, -148, -140, -131, -127, -124, -122, -120, -123, -130, -139, -145, -145, -140, -132, -126, -120, -117, -115, -115, -117, -119,
    -122, -127, -131, -132, -131, -130, -129, -128, -121, -113, -105, -98, -94, -90, -90, -94, -101, -111, -119, -127, -134, -142, -150, -157, -159, -157, -152, -147, -139, -128, -115, -103, -93, -87, -81, -71, -62, -52, -46, -42, -40, -42, -46, -49, -54, -57,
    -57, -56, -57, -59, -62, -64, -63, -61, -59, -56, -53, -51, -52, -56, -61, -63, -63, -63, -60, -60, -57, -54, -49, -47, -51, -55, -58, -59, -57, -57, -59, -61, -60, -56, -53, -55, -61, -66, -67, -62, -59, -62, -70, -78, -83, -83, -82, -84, -85, -85, -83,
    -84, -91, -101, -112, -119, -121, -119, -112, -102, -91, -82, -78, -74, -71, -68, -65, -59, -50, -43, -41, -47, -53, -61, -68, -78, -88, -91, -84, -74, -67, -64, -64, -63, -63, -66, -70, -72, -72, -71, -71, -75, -75, -74, -72, -70, -69, -67, -61, -56, -56,
    -58, -61, -65, -70, -81, -93, -101, -99, -95, -91, -93, -94, -88, -76, -63, -55, -52, -43, -18, 18, 53, 84, 110, -124, -116, 118, 60, -16, -92, -152, -196, -227, -241, -233, -211, -184, -164, -156, -152, -146, -135, -127, -122, -122, -124, -129, -129, -127,
    -124, -121, -119, -115, -112, -110, -110, -116, -122, -127, -127, -127, -130, -133, -132, -124, -113, -104, -104, -106, -110, -113, -118, -128, -139, -145, -144, -139, -134, -135, -143, -152, -156, -156, -157, -160, -164, -163, -156, -150, -147, -147, -142, -132,
    -118, -106, -96, -88, -82, -80, -82, -85, -85, -80, -75, -71, -68, -62, -54, -48, -46, -49, -55, -60, -61, -62, -63, -64, -64, -59, -53, -53, -56, -62, -64, -63, -61, -59, -55, -50, -45, -41, -39, -39, -45, -49, -52, -55, -58, -60, -61, -58, -54, -49, -46,
    -43, -41, -41, -43, -43, -45, -50, -60, -68, -72, -73, -72, -74, -80, -87, -92, -99, -104, -109, -110, -109, -107, -105, -103, -100, -96, -93, -89, -85, -80, -74, -69, -66, -66, -70, -75, -80, -84, -87, -90, -96, -101, -102, -98, -92, -89, -87, -85, -81};

    /**
     * Samples in drawing order from left to right. Once the ring is full, setData overwrites
     * entries in place, so new data sweeps over old from the left.
     */
    public List<Integer> sourceData = new ArrayList<>(1000);
    public Path linePath = new Path();



    /**
     * Maps a sample to a y pixel with 0 at the top, using (maxDelta/2 - y) * plotHeight / maxDelta
     * in integer math. With maxDelta 2000 and plotHeight 400, y = 1000 gives 0, y = 0 gives 200
     * and y = -1000 gives 400. Results past plotHeight are clamped to it. Samples above maxDelta/2
     * give negative values and land above the top edge.
     */
    private int scaleToPixel(int y) {

        if (y > maxValue) {
            Log.w(logTag, "max : " + y);
            maxValue = y;
        }
        if (y < minValue) {
            Log.w(logTag, "min : " + y);
            minValue = y;
        }
        int value = (maxDelta /2 - y) * plotHeight / maxDelta;
        if (value > plotHeight) {
            AppLog.infoWithTag(logTag, "value = " + plotHeight);
            return plotHeight;
        }
        return value  ;

    }

    public EcgView(Context context) {
        super(context);
        initPaint();
    }

    public EcgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public EcgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.5f);
        paint.setColor(getResources().getColor(R.color.actionsheet_red));
        paint.setTextSize(UiUtils.dp2px(14));
        paint.setAntiAlias(true);
        initAxisLabels();
    }

    private void measureText(Rect bounds, String string) {
        paint.getTextBounds(string, 0, string.length(), bounds);
    }

    /**
     * Rebuilds the labels to match the new range. No invalidate is issued, so the change appears
     * on the next draw.
     */
    public void setMaxDelta(int maxDelta) {
        this.maxDelta = maxDelta;
        initAxisLabels();
    }

    /**
     * Builds five labels from top to bottom (+half, +quarter, 0, -quarter, -half of maxDelta) with
     * integer division. For example, maxDelta 2000 gives 1000, 500, 0, -500, -1000.
     */
    private void initAxisLabels() {
        axisLabels.clear();
        axisLabels.add(Integer.valueOf(maxDelta /2));
        axisLabels.add(maxDelta /2 /2);
        axisLabels.add(0);
        axisLabels.add(-maxDelta /2 /2);
        axisLabels.add(-maxDelta /2);
    }

    /**
     * Returns the same list onDraw reads, so changes made through it show on the next draw.
     */
    public List<Integer> getSourceList() {
        return sourceData;
    }

    public int maxValue = 0;
    public int minValue = 1000;

    public boolean dataReady = false;
    public boolean paused = false;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        linePath.reset();

        if (sourceData.size() > 0) {
            linePath.moveTo(0, scaleToPixel(sourceData.get(0)));
        }
        for (int i = 0; i < sourceData.size(); i++) {
            linePath.lineTo(i * pointLength, scaleToPixel(sourceData.get(i)));
        }

        // Grid and labels use a thin, filled paint. Because the paint is shared, style, width and
        // color are set again before the trace is drawn.
        paint.setColor(getResources().getColor(R.color.white50));
        paint.setStyle(Paint.Style.FILL);

        paint.setStrokeWidth(1f);
        canvas.drawLine(0, plotHeight - 1, plotWidth, plotHeight - 1, paint);
        canvas.drawLine(plotWidth, 0, plotWidth, plotHeight, paint);

        paint.setColor(getResources().getColor(R.color.white));
        paint.setStrokeWidth(2f);
        // Draws eleven x labels, 0 to 10, at tenths of plotWidth on a baseline 6 px above the
        // bottom. Label 0 is left-aligned at x 0, label 10 ends at its tick, and the rest are
        // centered on their ticks.
        for (int i = 0; i <= 10; i++) {
            Rect rect = new Rect();
            measureText(rect, String.valueOf(i));
            int textLen = i == 10 ? rect.right - rect.left : (rect.right - rect.left) / 2;
            int w = i == 0 ? 0 : textLen;
            canvas.drawText(String.valueOf(i),
                    (plotWidth / 10) * i - w,
                    height - 6, paint);
        }

        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        int lineHeight = fontMetricsInt.bottom - fontMetricsInt.top;

        // Y labels go right of plotWidth at steps of plotHeight / 4; plotHeight 400 gives 0, 100,
        // 200, 300, 400. The top label is shifted down by the font ascent, the bottom one lifted
        // by the descent plus 5 px, and the middle ones centered on their level.
        for (int i = 0; i < axisLabels.size(); i++) {
            Rect rect = new Rect();
            measureText(rect, String.valueOf(axisLabels.get(i)));

            String s;
            float x, y;
            if (i == 0) {
                s = String.valueOf(axisLabels.get(i));
                x = plotWidth + 5;
                y = -fontMetricsInt.top ;
            } else if (i == axisLabels.size() - 1) {
                s = String.valueOf(axisLabels.get(i));
                x = plotWidth + 5;
                y = (plotHeight/ (axisLabels.size() - 1 )) * i - fontMetricsInt.bottom - 5;
            } else {
                s = String.valueOf(axisLabels.get(i));
                x = plotWidth + 5;
                y = (plotHeight / (axisLabels.size() - 1)) * i + lineHeight / 2 - fontMetricsInt.bottom;
            }
            canvas.drawText(s, x, y, paint);

        }

        paint.setStyle(Paint.Style.STROKE);

        paint.setStrokeWidth(lineWidth);
        paint.setColor(lineColor);
        canvas.drawPath(linePath, paint);

    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (changed) {
            width = getWidth();
            if (getWidth() > 0) {
                Rect rect = new Rect();
                measureText(rect,"-1000");
                plotWidth = getWidth() - rect.width() - 6 ;
            }
            height = getHeight();
            if (getHeight() > 0) {
                plotHeight = getHeight() - (int) UiUtils.dp2px(14);
            }
            AppLog.debugWithTag(logTag, "height = " + height + " ecgHeight = " + plotHeight);
            centerY = getHeight() / 2;
        }
    }

    /**
     * Before the ring is full, samples are appended and counted in pointCounter. When the count
     * reaches plotWidth / pointLength, bufferFull is set and the counter wraps to 0. After that,
     * each sample replaces the entry at pointCounter, or is appended if the list is shorter. For
     * example, with plotWidth 600 and pointLength 2, the 300th sample fills the ring and the 301st
     * overwrites index 0.
     */
    public void setData(List<Integer> dataList) {
        for (int i = 0; i < dataList.size(); i++) {
            if (bufferFull) {
                if (pointCounter < sourceData.size()) {
                    sourceData.set(pointCounter, dataList.get(i));
                } else {
                    sourceData.add(dataList.get(i));
                }
                pointCounter++;
                if (pointCounter >= plotWidth / pointLength) {
                    pointCounter = 0;
                }
            } else {
                pointCounter++;
                sourceData.add(dataList.get(i));
                // Before layout plotWidth is 0, so no limit applies and samples keep being
                // appended.
                if (plotWidth > 0) {
                    if (pointCounter >= plotWidth / pointLength) {
                        pointCounter = 0;
                        bufferFull = true;
                    }
                }
            }
        }
        invalidate();
    }

    private int pointCounter = 0;
    private boolean bufferFull = false;

    /**
     * 绘制的一个点占的长度
     * @param length 间隔为2时，每两个点之间绘制间隔2个像素点
     */
    public void setDrawOnePointLength(int length) {
        this.pointLength = length;
    }

    /**
     * Null or empty is ignored. A string Color.parseColor cannot read throws
     * IllegalArgumentException.
     */
    public void setLineColor(String color) {
        if (!TextUtils.isEmpty(color)) {

            lineColor = Color.parseColor(color);
            paint.setColor(lineColor);
        }
    }

    /**
     * Null or empty is ignored. A non-numeric string makes Float.parseFloat throw
     * NumberFormatException.
     */
    public void setLineWidth(String width) {
        if (!TextUtils.isEmpty(width)) {
            lineWidth = Float.parseFloat(width);
            paint.setStrokeWidth(lineWidth);
        }
    }
}
