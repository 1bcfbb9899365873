/*
 * Draws three nested hexagons at full, two-thirds and one-third of radius, three lines through
 * opposite corners, and a six-vertex shape whose corner distances come from percentage fields.
 * onMeasure sets radius to half the measured height and calls buildPaths, which rebuilds all four
 * paths around the view center. onDraw then fills them in order, each smaller shape over the
 * larger. setRadius and setPeakValues also rebuild the paths using the current size.
 */
package com.zaltavia.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class HexagonMaskView extends View {

    // view width and height
    private float viewWidth;
    private float viewHeight;
    // hexagon center
    public float centerX;
    public float centerY;
    // hexagon radius
    private float radius;


    // outline color 外框线颜色
    private int outlineColor = 0x88c0c0c0;

    // ring color 外圈颜色
    private int ringColor = 0x88b0e0e6;

    // inner ring color 中间圈颜色
    private int innerRingColor = 0x884169e1;

    // line color 线条颜色
    private int lineColor = 0xff4169e1;

    // wave color 波形颜色
    private int waveColor = 0xa06a5acd;



    // path of the outline 外环
    private Path outlinePath;
    // path of the outer ring 外圈
    private Path ringPath;
    // path of the hexagon_mask inner ring 中间圈
    private Path innerRingPath;
    // wave path
    private Path wavePath;

    /**
     * Distance of each wave vertex from the center as a percent of radius, ordered bottom,
     * lower-left, upper-left, top, upper-right, lower-right. A value of 100 reaches the outline.
     */
    private float firstPeakPercent = 80;
    private float secondPeakPercent = 70;
    private float thirdPeakPercent = 50;
    private float fourthPeakPercent = 60;
    private float fifthPeakPercent = 65;
    private float sixthPeakPercent = 30;

    // paint
    private Paint paint;

    /**
     * Starts at 0 because radius is still 0 when fields initialise. scaleToHalfWidth and onDraw
     * overwrite it.
     */
    public float hexHalfWidth = (float) (Math.sqrt(3) * radius / 2);

    public HexagonMaskView(Context context) {
        super(context);
        initPaths();
    }

    public HexagonMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaths();
    }

    public HexagonMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaths();
    }

    /**
     * Each hexagon is pointy-topped, with vertices bottom, lower-left, upper-left, top,
     * upper-right and lower-right, and a half-width of sqrt(3)/2 * r. Radius 90 gives rings of 90,
     * 60 and 30. The center comes from the view size, not the public fields.
     */
    private void buildPaths() {
        outlinePath.reset();
        ringPath.reset();
        innerRingPath.reset();
        wavePath.reset();
        float centerY = viewHeight / 2;
        float centerX = viewWidth / 2;

        float width = (float) (Math.sqrt(3) * radius / 2);

        // 构建边框
        outlinePath.moveTo(centerX, centerY + radius);
        outlinePath.lineTo(centerX - width, centerY + radius / 2);
        outlinePath.lineTo(centerX - width, centerY - radius / 2);
        outlinePath.lineTo(centerX, centerY - radius);
        outlinePath.lineTo(centerX + width, centerY - radius / 2);
        outlinePath.lineTo(centerX + width, centerY + radius / 2);

        // 外圈
        float outerRadius = radius / 3f * 2f;
        outlinePath.moveTo(centerX, centerY + radius);
        float hexBottomMinWidth = (float) (Math.sqrt(3) * outerRadius / 2);
        ringPath.moveTo(centerX, centerY + outerRadius);
        ringPath.lineTo(centerX - hexBottomMinWidth, centerY + outerRadius / 2);
        ringPath.lineTo(centerX - hexBottomMinWidth, centerY - outerRadius / 2);
        ringPath.lineTo(centerX, centerY - outerRadius);
        ringPath.lineTo(centerX + hexBottomMinWidth, centerY - outerRadius / 2);
        ringPath.lineTo(centerX + hexBottomMinWidth, centerY + outerRadius / 2);

        // 中间圈
        float innerRadius = radius / 3f;
        ringPath.moveTo(centerX, centerY + outerRadius);
        float hexHalfWidth1 = (float) (Math.sqrt(3) * innerRadius / 2);
        innerRingPath.moveTo(centerX, centerY + innerRadius);
        innerRingPath.lineTo(centerX - hexHalfWidth1, centerY + innerRadius / 2);
        innerRingPath.lineTo(centerX - hexHalfWidth1, centerY - innerRadius / 2);
        innerRingPath.lineTo(centerX, centerY - innerRadius);
        innerRingPath.lineTo(centerX + hexHalfWidth1, centerY - innerRadius / 2);
        innerRingPath.lineTo(centerX + hexHalfWidth1, centerY + innerRadius / 2);

        // wave path
        float firstPeakWidth = scaleToHalfWidth(firstPeakPercent);
        float secondPeakWidth = scaleToHalfWidth(secondPeakPercent);
        float thirdPeakWidth = scaleToHalfWidth(thirdPeakPercent);
        float fourthPeakWidth = scaleToHalfWidth(fourthPeakPercent);
        float fifthPeakWidth = scaleToHalfWidth(fifthPeakPercent);
        float sixthPeakWidth = scaleToHalfWidth(sixthPeakPercent);

        ringPath.moveTo(centerX, centerY + innerRadius);
        wavePath.moveTo(centerX, centerY + (radius * firstPeakPercent / 100));
        wavePath.lineTo(centerX - secondPeakWidth, centerY + (radius * secondPeakPercent / 100 /2));
        wavePath.lineTo(centerX - thirdPeakWidth, centerY - (radius * thirdPeakPercent / 100 / 2) );
        wavePath.lineTo(centerX, centerY - (radius * fourthPeakPercent / 100));
        wavePath.lineTo(centerX + fifthPeakWidth, centerY - (radius * fifthPeakPercent / 100 / 2));
        wavePath.lineTo(centerX + sixthPeakWidth, centerY + (radius * sixthPeakPercent / 100 / 2));


        wavePath.moveTo(centerX, centerY + firstPeakWidth);

        invalidate();

    }

    /**
     * Returns sqrt(3) * radius * percent / 200, the horizontal offset of a side vertex, and stores
     * it in hexHalfWidth.
     */
    private float scaleToHalfWidth(float percent) {
        float height = ((radius * percent / 100) / 2);
        hexHalfWidth = (float) (Math.sqrt(3) * height);
        return hexHalfWidth;
    }

    /**
     * Creates the paths that buildPaths only resets, so this must run before any measure or setter
     * call. FILL_AND_STROKE fills each open path as if closed.
     */
    private void initPaths() {
        outlinePath = new Path();
        ringPath = new Path();
        innerRingPath = new Path();
        wavePath = new Path();

        paint = new Paint();

        paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    /**
     * Only the bottom and lower-left vertices change, as percents of radius.
     */
    public void setPeakValues(int firstPeak, int secondPeak) {
        this.firstPeakPercent = firstPeak;
        this.secondPeakPercent = secondPeak;
        // rebuild path
        buildPaths();

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;
        float hexWidth = (float) (Math.sqrt(3) * radius / 2);
        hexHalfWidth = hexWidth;

        // draw 3 axis
        paint.setColor(lineColor);
        canvas.drawLine(centerX, centerY + radius, centerX, centerY - radius, paint);
        canvas.drawLine(centerX - hexWidth, centerY + radius / 2, centerX + hexWidth, centerY - radius / 2, paint);
        canvas.drawLine(centerX - hexWidth, centerY - radius / 2, centerX + hexWidth, centerY + radius / 2, paint);

        // draw outline
        paint.setColor(outlineColor);
        canvas.drawPath(outlinePath, paint);

        // outer ring
        canvas.save();
        paint.setColor(ringColor);
        canvas.drawPath(ringPath, paint);

        // inner ring
        canvas.save();
        paint.setColor(innerRingColor);
        canvas.drawPath(innerRingPath, paint);

        // wave path
        canvas.save();
        paint.setColor(waveColor);
        canvas.drawPath(wavePath, paint);

        canvas.save();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        this.viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        radius = viewHeight / 2;
        // rebuild path
        buildPaths();
    }

    /**
     * The next onMeasure resets radius to half the height, replacing this value.
     */
    public void setRadius(float radius) {
        this.radius = radius;
        buildPaths();
    }

}
