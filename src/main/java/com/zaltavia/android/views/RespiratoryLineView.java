package com.zaltavia.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.zaltavia.android.R;

public class RespiratoryLineView extends View {
    private Paint paint;
    public int sampleCount = 0;
    public int xPos = 0;
    public int yPos = 0;
    private int viewWidth;
    private int viewHeight;
    private int value;
    private final Path path = new Path();

    public RespiratoryLineView(Context context) {
        super(context);
        initPaint();
    }

    public RespiratoryLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public RespiratoryLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(getResources().getColor(R.color.general_ecg_yellow));
    }

    private int getRespiratoryHeight() {
        int heightExceptPadding = viewHeight;
        // Larger values are drawn lower on screen. A value of 20 on a 400 px height gives y 200.
        return  value * heightExceptPadding / 40;
    }

    /**
     * Each call adds one segment, from the last point to one pixel right, and draws the trace so
     * far. x wraps to 0 when it equals viewWidth, and the trace starts again.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path.moveTo(xPos, yPos);
        xPos+=1;
        yPos = getRespiratoryHeight();
        path.lineTo(xPos, yPos);
        canvas.drawPath(path, paint);
        if(xPos == viewWidth){
            xPos = 0;
            path.reset();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if(changed){
            // The edges are in the parent's coordinates, so width and height are their
            // differences.
            viewWidth = right - left;
            viewHeight = bottom - top;
        }
    }

    public void setData(int value){
        this.value = value;
    }
}
