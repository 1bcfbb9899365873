/*
 * Draws a scrolling respiratory waveform on a SurfaceView from a background render thread, moving
 * one pixel per sample. The value range is read from AppSettings when the view is built; it drives
 * both the clamp in setData and the five y-axis labels. setData stores a clamped value and raises
 * dataPending. The thread started in surfaceCreated polls that flag, joins the new point to the
 * shared Path with a straight line, scrolls the path left once the plot is full, and redraws the
 * frame. surfaceChanged supplies the plot size, and surfaceDestroyed stops the thread and joins
 * it.
 */
package com.zaltavia.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zaltavia.android.R;
import com.zaltavia.android.utils.AppLog;
import com.zaltavia.android.utils.AppSettings;
import com.zaltavia.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class RespiratoryRealTimeSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    private final String logTag = "Respiratory";

    /**
     * Surface size from surfaceChanged; height places the x-axis label baseline 6 px above the
     * bottom edge.
     */
    private int width, height;
    /**
     * Plot area without the right label strip and the bottom label band; both are 0 until
     * surfaceChanged runs.
     */
    private int graphWidth, graphHeight;
    private int xPosition = 0;
    private int yPosition = 0;
    /**
     * The range is read once per view, so later changes to the settings reach only newly built
     * views.
     */
    private int maxValue = AppSettings.Companion.getInstance().getBreatheWaveformEnd();
    private int minValue = AppSettings.Companion.getInstance().getBreatheWaveformStart();
    /**
     * Written by setData on the caller's thread and read by the render thread.
     */
    private volatile int dataValue;

    private List<Integer> labelValues = new ArrayList<>();
    /**
     * drawGraph sets this on paint only after drawing the path, so the trace shows it from the
     * following frame; the first frame uses the yellow set in init.
     */
    private int lineColor = getResources().getColor(R.color.actionsheet_red);
    private float lineWidth = 2.5f;

    private Canvas canvas;
    private Path path;
    private SurfaceHolder holder;
    private Paint paint;

    /**
     * Several setData calls before the loop reads this become one sample carrying the last value.
     */
    private volatile boolean dataPending = false;
    private volatile boolean running;
    private Thread renderThread;

    public RespiratoryRealTimeSurfaceView(Context context) {
        this(context, null);
        init();
    }

    public RespiratoryRealTimeSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    public RespiratoryRealTimeSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Paint is shared, so its style, width and color are switched for the axes and labels, then
     * restored to the trace settings before the next frame's drawPath.
     */
    private void drawGraph() {
        try {
            // If the surface is not ready, lockCanvas returns null; the next call then throws, the
            // catch skips the frame, and the null check in finally avoids unlocking.
            canvas = holder.lockCanvas();
            canvas.drawColor(Color.BLACK);
            canvas.drawPath(path, paint);

            // draw axis lines
            paint.setColor(getResources().getColor(R.color.white50));
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(1);
            canvas.drawLine(0, graphHeight - 1, graphWidth, graphHeight - 1, paint);
            canvas.drawLine(graphWidth, 0, graphWidth, graphHeight, paint);

            // draw x-axis labels
            paint.setColor(getResources().getColor(R.color.white));
            paint.setStrokeWidth(2);
            // Eleven labels are spaced graphWidth / 10 apart in integer math. The first label is
            // left-aligned, the last right-aligned, and the rest centred on their tick.
            for (int i = 0; i <= 10; i++) {
                Rect rect = new Rect();
                measureText(rect, String.valueOf(i));

                if (i == 0) {
                    canvas.drawText(String.valueOf(i), (graphWidth / 10) * i, height - 6, paint);
                } else if (i == 10) {
                    canvas.drawText(String.valueOf(i), (graphWidth / 10) * i - (rect.right - rect.left), height - 6, paint);
                } else {
                    canvas.drawText(String.valueOf(i), (graphWidth / 10) * i - (rect.right - rect.left) / 2, height - 6, paint);
                }
            }

            // draw y-axis value labels
            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
            // The labels are spaced graphHeight / 4 apart, so the fifth (minValue) sits at the
            // x axis.
            for (int i = 0; i < labelValues.size(); i++) {
                Rect rect = new Rect();
                measureText(rect, String.valueOf(labelValues.get(i)));
                if (i == 0) {
                    // A baseline at -top lets the full ascent of the first label fit below y 0.
                    // The other labels drop by graphHeight / 4 each, with the same offset.
                    canvas.drawText(String.valueOf(labelValues.get(i)), graphWidth + 5, -fontMetricsInt.top, paint);
                } else {
                    canvas.drawText(String.valueOf(labelValues.get(i)), graphWidth + 5, graphHeight * i / 4 - fontMetricsInt.top, paint);
                }
            }

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(lineWidth);
            paint.setColor(lineColor);
        } catch (Exception e) {
            // the frame is skipped; the canvas is still released below
        } finally {
            if (canvas != null)
                holder.unlockCanvasAndPost(canvas);
        }
    }

    private void measureText(Rect rect, String text) {
        paint.getTextBounds(text, 0, text.length(), rect);
    }

    private void init() {
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.general_ecg_yellow));
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(3);
        paint.setTextSize(UiUtils.dp2px(14));

        // value labels on the y axis
        AppLog.debug("max: " + maxValue + " , min: " + minValue);
        // Every step is a multiple of the truncated divValue; for example, max 30 and min 5 give
        // 6, so the labels are 30, 23, 17, 11 and 5.
        int divValue = (maxValue - minValue) / 4;
        labelValues.clear();
        labelValues.add(maxValue);
        labelValues.add((divValue * 3) + minValue);
        labelValues.add((divValue * 2) + minValue);
        labelValues.add(divValue + minValue);
        labelValues.add(minValue);

        path = new Path();
        holder = getHolder();
        holder.addCallback(this);
        setFocusable(true);
        setKeepScreenOn(true);
        setFocusableInTouchMode(true);
    }

    /**
     * Maps against maxValue only, with 0 at the x axis; for example, graphHeight 400, max 30 and
     * value 15 give 200. A maxValue of 0 makes the division throw ArithmeticException.
     */
    private int getRespiratoryHeight() {
        return graphHeight - (dataValue * graphHeight / maxValue);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void run() {

        // The first sample starts the path at x 0. Later samples join straight on from the
        // previous point.
        boolean first = true;

        while (running) {

            if (dataPending) {
                // The flag is cleared before dataValue is read, so a setData arriving during this
                // pass is picked up on the next one.
                dataPending = false;

                // With graphWidth 600, x reaches 600 at the 600th sample. After that, x stays at
                // 600 and the whole path shifts 1 px left before each new point.
                xPosition ++;
                yPosition = getRespiratoryHeight();
                // once the graph width is reached, scroll the path to the left
                if (xPosition >= graphWidth) {
                    xPosition = graphWidth;
                    Matrix matrix = new Matrix();
                    matrix.setTranslate(-1, 0);
                    path.transform(matrix);
                }

                AppLog.debugWithTag(logTag, "hasNewValue x:" + xPosition + " , y:" + yPosition);

                if (first) {
                    path.moveTo(0, yPosition);
                    first = false;
                }
                path.lineTo(xPosition, yPosition);

                drawGraph();
            }
        }

    }

    /**
     * Only stores the value; drawing happens on the render thread. For example, with a 0 to 30
     * range, 45 becomes 30.
     */
    public void setData(int value) {
        AppLog.debugWithTag(logTag, "setData : " + value);
        dataValue = value;
        if (value > maxValue) {
            dataValue = maxValue;
        }
        if (dataValue < minValue) {
            dataValue = minValue;
        }
        dataPending = true;
    }

    /**
     * Empty input is ignored. Color.parseColor throws IllegalArgumentException for an unknown
     * color string.
     */
    public void setLineColor(String lineColor) {
        if (TextUtils.isEmpty(lineColor))
            return;
        this.lineColor = Color.parseColor(lineColor);
    }

    /**
     * Float.parseFloat throws NumberFormatException for non-numeric text. The width is applied to
     * paint at once and is also restored after each frame.
     */
    public void setLineWidth(String width) {
        if (TextUtils.isEmpty(width))
            return;
        lineWidth = Float.parseFloat(width);
        paint.setStrokeWidth(lineWidth);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        this.width = width;
        this.height = height;

        // leave room on the right for the y-axis labels
        if (getWidth() > 0) {
            Rect rect = new Rect();
            measureText(rect, "-1000");
            // The strip is sized for the text "-1000" at 14dp plus 6 px, leaving room for the
            // widest expected y-axis label.
            graphWidth = width - rect.width() - 6;
        }

        if (getHeight() > 0) {
            // The bottom 14dp band holds the x-axis labels.
            graphHeight = getHeight() - (int)UiUtils.dp2px(14);
        }
        AppLog.debugWithTag(logTag, "height = " + height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // running is set before the thread starts so its loop is entered; each surface creation
        // starts a new thread.
        running = true;
        renderThread = new Thread(this);
        renderThread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        running = false;
        if (renderThread != null) {
            try {
                // join waits for any drawGraph in progress to finish, so no drawing continues once
                // this returns; if the wait is interrupted, the interrupt flag is restored.
                renderThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            renderThread = null;
        }
    }

}
