/*
 * Plots a scrolling trace of incoming values on a SurfaceView from a background render thread.
 * setData queues values into pendingValues, which also serves as the lock shared with the render
 * loop. The loop, started in surfaceCreated, drains the queue, adds one point per value one pixel
 * further right, scrolls the path left once it reaches the right edge, and redraws the frame.
 * surfaceChanged supplies the size used for mapping, and surfaceDestroyed ends the loop.
 */
package com.zaltavia.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zaltavia.android.R;
import com.zaltavia.android.utils.AppLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RespiratoryView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    private SurfaceHolder holder;
    private Canvas canvas;
    /**
     * Volatile because the UI thread sets it and the render thread polls it as the loop condition.
     */
    private volatile boolean running;
    private int xPosition = 0;
    private int currentY = 0;
    private int surfaceWidth;
    private int surfaceHeight;
    private int currentValue;

    private final String TAG = "Respiratory";
    private List<Integer> pendingValues = new ArrayList<>();
    /**
     * The render loop reads this outside the lock as a cheap check; it is set and cleared only
     * while pendingValues is held.
     */
    private volatile boolean hasNewData = false;

    public int maxValue = 0;
    public int minValue = 1000;
    private int valueRange = 1000;
    private Paint linePaint;
    private Path linePath;


    public RespiratoryView(Context context) {
        this(context, null);
    }

    public RespiratoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RespiratoryView(Context context,
                          AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        linePaint = new Paint();
        linePaint.setColor(getResources().getColor(R.color.general_ecg_yellow));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(3);

        linePath = new Path();
        initSurface();
    }

    private void drawFrame() {
        try {
            // lockCanvas can return null when the surface isn't ready; the exception that follows
            // skips the frame, and the null check avoids unlocking a canvas that was never locked.
            canvas = holder.lockCanvas();
            canvas.drawColor(Color.BLACK);
            canvas.drawPath(linePath, linePaint);
        } catch (Exception e) {
            // a failed frame is skipped
        } finally {
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    private int mapToY(int val) {
        if (val > maxValue) {
            Log.w(TAG, "max : " + val);
            maxValue = val;
        }
        if (val < minValue) {
            Log.w(TAG, "min : " + val);
            minValue = val;
        }
        // Maps valueRange / 2 to the top edge and each valueRange units to the full height,
        // downward: with valueRange 1000 and height 400, 500 gives y 0, 0 gives 200 and -500 gives
        // 400. Multiplying before dividing keeps integer precision.
        return (valueRange / 2 - val) * surfaceHeight / valueRange;
    }

    private void initSurface() {
        holder = getHolder();
        holder.addCallback(this);
        setFocusable(true);
        setKeepScreenOn(true);
        setFocusableInTouchMode(true);
    }

    private int getRespiratoryHeight() {
        return surfaceHeight - currentValue * surfaceHeight / 50;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void run() {
        while (running) {
            if (hasNewData) {
                // Same lock as setData(List), so values added during the drain wait instead of
                // being cleared unseen.
                synchronized (pendingValues) {
                for (int i = 0; i < pendingValues.size(); i++) {
                    xPosition++;
                    int chunk = pendingValues.get(i);
                    currentY = mapToY(chunk);
                    // Value k lands at x k until the edge; from then on x stays at surfaceWidth
                    // and the existing path shifts one pixel left per value. With width 300, the
                    // 300th value already shifts, moving the first point from x 1 to x 0.
                    if (xPosition >= surfaceWidth) {
                        xPosition = surfaceWidth;
                        Matrix matrix = new Matrix();
                        matrix.setTranslate(-1, 0f);
                        linePath.transform(matrix);
                    }
                    AppLog.debugWithTag(TAG, "hasNewValue x:" + xPosition + " , y:" + currentY);
                    // An empty path needs moveTo for its first point; later points extend it with
                    // lineTo.
                    if (linePath.isEmpty()) {
                        linePath.moveTo(xPosition, currentY);
                    } else {
                        linePath.lineTo(xPosition, currentY);
                    }
                }
                // Clearing the flag inside the lock means any value queued afterwards sets it
                // again and is drawn on a later pass.
                pendingValues.clear();
                hasNewData = false;
                }
                drawFrame();
            }
        }
    }

    public void setData(int data) {
        AppLog.debugWithTag(TAG, "setData : " + data);
        currentValue = data;
        setData(Collections.singletonList(data));
    }

    /**
     * Copies the given values onto the queue and flags them for the render thread; a null list
     * makes addAll throw.
     */
    public void setData(List<Integer> data) {
        synchronized (pendingValues) {
            pendingValues.addAll(data);
            hasNewData = true;
        }
    }

    /**
     * Null or empty strings leave the colour unchanged; others go to Color.parseColor, which
     * throws for unknown colours.
     */
    public void setLineColor(String colorStr){
        if(!TextUtils.isEmpty(colorStr)){
            linePaint.setColor(Color.parseColor(colorStr));
        }
    }

    public void setLineWidth(String lineWidth){
        if(!TextUtils.isEmpty(lineWidth)){
            linePaint.setStrokeWidth(Float.parseFloat(lineWidth));
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        AppLog.debugWithTag(TAG, "height = " + height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Each surface creation starts a new render thread, which ends once surfaceDestroyed
        // clears running.
        running = true;
        new Thread(this).start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        running = false;
    }
}
