/*
 * Draws every sample of a string list as one red polyline stretched across the view width, on a
 * transparent background. setData stores the list and calls onLayout itself to recompute width,
 * height, point count, point spacing and the center baseline, then invalidates. onDraw maps sample
 * i to x = i * width / count, with y taken from valueToY. Data must be set before the first layout
 * or draw, since both read the list without a null check.
 */
package com.zaltavia.android.ecgview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.zaltavia.android.R;

import java.util.ArrayList;

public class ECG_allData_View extends View {

	public ECG_allData_View(Context context) {
		super(context);
		this.setBackgroundColor(getResources().getColor(R.color.trans));
	}

	public ECG_allData_View(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setBackgroundColor(getResources().getColor(R.color.trans));
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right,
							int bottom) {
		if (changed){
			/** 屏幕宽度 */
			width = this.getWidth();
			/** 屏幕高度 */
			height = this.getHeight();
			/** 总点数 */
			pointNum = data.size();
			/** 点距 */
			pointDistance = width / (float) pointNum;
			/** 基准线 */
			baseLine = height / 2.0f;
		}
		super.onLayout(changed, left, top, right, bottom);
	}
	/**
	 * 屏幕宽度
	 */
	private int width;
	/**
	 * 屏幕高度
	 */
	private int height;
	/**
	 * 总点数
	 */
	private int pointNum;
	/**
	 * 点距
	 */
	private float pointDistance;

	/**
	 * 基准线
	 */
	private float baseLine;
	/**
	 * 数据
	 */
	private ArrayList<String> data;

	/**
	 * 绘制波形
	 */
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 绘制波形
		drawWave(canvas);
	}

	// 绘制波形
	private void drawWave(Canvas canvas) {
		Paint p = new Paint();
		p.setStyle(Paint.Style.STROKE);
		p.setColor(getResources().getColor(R.color.red));
		p.setStrokeWidth(1);
		Path path = new Path();
		//分别把各数据点的x,y坐标加入path中  x = i in x = i * [屏幕宽度(width) /总点数(pointNum)]
		path.moveTo(0, valueToY(data.get(0)));
		for(int i = 1; i < data.size(); i++){
			path.lineTo(pointDistance * i, valueToY(data.get(i)));
		}
		canvas.drawPath(path, p);
	}

	/**
	 * 纵坐标变换
	 * @param value 原始值
	 * @return 纵坐标
	 */
	private float valueToY(String value){
		int value2 = Integer.parseInt(value) - 2048;
		// Samples are centered on 2048 and divided by 8 in integer math: "2848" gives 800 / 8 =
		// 100, drawn 100 px above the baseline.
		return -1 * value2 / 8 + baseLine;
	}

	public void setData(ArrayList<String> data2) {
		this.data = data2;
		// Passing changed=true forces the metrics to be recomputed even when the size is
		// unchanged; before the first real layout getWidth returns 0.
		onLayout(true, getLeft(), getTop(), getRight(), getBottom());
		invalidate();
	}

}
