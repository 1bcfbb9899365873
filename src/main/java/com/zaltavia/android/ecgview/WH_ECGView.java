/*
 * Draws a horizontally scrollable ECG trace over a green grid on black, with a translucent bar
 * showing which part is visible. onLayout, run by the framework or by setData, derives grid
 * counts, a spacing of gridSpacing / unitsPerGrid px per sample, the scroll limit and the bar
 * size. onTouchEvent adds horizontal drag to scrollDelta; drawScrollingWave applies it to
 * scrollOffset, clamps it, draws the visible samples and positions the bar. scrollOffset and
 * touchDownX are static, so every instance shares them.
 */
package com.zaltavia.android.ecgview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.zaltavia.android.R;

import java.util.ArrayList;

public class WH_ECGView extends View {

	public WH_ECGView(Context context) {
		super(context);
		this.setBackgroundColor(getResources().getColor(R.color.black));
	}

	public WH_ECGView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setBackgroundColor(getResources().getColor(R.color.black));
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right,
							int bottom) {
		if (changed){
			/** 网格起始点 */
			gridOriginX = 0;
			/** ECG网格间距 */
			gridSpacing = 30;
			/** 屏幕宽度 */
			viewWidth = this.getWidth();
			/** 屏幕高度 */
			viewHeight = this.getHeight();
			/** 网格行数 */
			gridRows = viewHeight / (int) gridSpacing;
			/** 网格列数 */
			gridCols = viewWidth / (int) gridSpacing;
			/** 基准线 */
			baseline = (viewHeight - bottomMargin) / 2;
			/** 数据点间距 */
			pointSpacing = gridSpacing / (float)unitsPerGrid;
			/** 数据点个数 */
			dataCount = data.size();
			/** 单点移动距离 */
			scrollDelta =0;
			/** 初始偏移量 */
			scrollOffset = 0;
			/** 最小偏移量 */
			minOffset = viewWidth - (pointSpacing * dataCount);
			/** 数据点绘制宽度 */
			stepWidth = (1.0f*viewWidth)/(dataCount);
			// The view width times the visible fraction of the trace: 900 * 900 / 1666.7 is about
			// 486 px.
			highlightWidth=1.0f*viewWidth*viewWidth/(pointSpacing*dataCount);
			// The ratio of trace width to view width (900 / 486, about 1.85); dividing the scroll
			// offset by it gives the bar position.
			scaleFactor=1.0f*viewWidth/highlightWidth;
			Log.e("json", ""+this.viewWidth+""+this.viewHeight);

		}
		super.onLayout(changed, left, top, right, bottom);
	}

	/**
	 * 屏幕宽度
	 */
	private int viewWidth;
	/**
	 * 屏幕高度
	 */
	private int viewHeight;

	/**
	 * 基准线
	 */
	private float baseline;

	/**
	 * 网格起始点
	 */
	private int gridOriginX;
	/**
	 *  ECG网格间距
	 */
	private float gridSpacing;
	/**
	 * 网格行数
	 */
	private int gridRows;
	/**
	 * 网格列数
	 */
	private int gridCols;
	/**
	 * 数据点间隔
	 */
	private float pointSpacing;
	/**
	 * 每组网格信号数据点数
	 */
	private int unitsPerGrid = 18;
	/**
	 * 当前滚动偏移 px
	 */
	private static float scrollOffset;
	/**
	 * 底部需要留出的信号盲区
	 */
	private int bottomMargin = 80;
	/**
	 * 单点移动距离
	 */
	private float scrollDelta;
	/**
	 * 触摸按下点坐标
	 */
	private static float touchDownX;
	/**
	 * 数据点总数
	 */
	private int dataCount;
	/**
	 * 最小偏移，即屏幕宽度减去数据点总长度
	 */
	private float minOffset;
	/**
	 * 每个数据点的绘制宽度
	 */
	private float stepWidth;
	/**
	 * 滑动条绝对宽度
	 */
	private float highlightWidth;
	/**
	 * 绘制的绝对宽度/数据点总宽度
	 */
	private float scaleFactor;
	/**
	 * 数据
	 */
	private ArrayList<String> data = new ArrayList<>();

	/**
	 * 绘制网格和波形
	 */
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 绘制网格
		drawGrid(canvas);
		// 绘制波形
		drawScrollingWave(canvas);
	}

	// 绘制网格
	private void drawGrid(Canvas canvas) {
		//绘制行网格
		for (int i = 1; i < gridRows + 2; i++) {
			Paint p = new Paint();
			p.setStyle(Paint.Style.STROKE);
			p.setColor(getResources().getColor(R.color.limegreen));
			p.setStrokeWidth(1);
			Path path = new Path();
			// The leftover height (height - rows * spacing) / 2 centers the rows; gridRows + 1
			// lines are drawn, with every fifth solid and the rest dashed 1 px on, 5 px off.
			path.moveTo(gridOriginX, gridSpacing*(i-1) + (viewHeight- gridRows*gridSpacing)/2);
			path.lineTo(viewWidth, gridSpacing*(i-1) + (viewHeight- gridRows*gridSpacing)/2);
			if (i % 5 != 0) {
				p.setPathEffect(new DashPathEffect(new float[] {1,5}, 1));
			}
			canvas.drawPath(path, p);
		}

		//绘制列网格
		for (int i = 1; i < gridCols + 2; i++) {
			Paint p = new Paint();
			p.setStyle(Paint.Style.STROKE);
			p.setColor(getResources().getColor(R.color.limegreen));
			p.setStrokeWidth(1);
			Path path = new Path();
			path.moveTo(gridSpacing*(i-1) + (viewWidth- gridCols*gridSpacing)/2, 0);
			path.lineTo(gridSpacing*(i-1) + (viewWidth- gridCols*gridSpacing)/2, viewHeight);
			if (i % 5 != 0) {
				p.setPathEffect(new DashPathEffect(new float[] {1,5}, 1));
			}
			canvas.drawPath(path, p);
		}
	}

	// 绘制波形
	private void drawScrollingWave(Canvas canvas) {
		// 创建画笔和路径
		Paint p = new Paint();
		p.setStyle(Paint.Style.STROKE);
		p.setColor(getResources().getColor(R.color.red));
		p.setStrokeWidth(2);
		Path path = new Path();

		// 更新滚动偏移
		scrollOffset += scrollDelta;
		scrollDelta = 0;

		// 限制滚动范围
		if (scrollOffset > gridOriginX) {
			scrollOffset = gridOriginX;
		} else if (scrollOffset < minOffset) {
			scrollOffset = minOffset;
		}

		// 绘制第一个可见点
		int firstVisible = 1;
		// Starts at index 1, so sample 0 is never drawn.
		for (int i = 1; i < data.size(); i++) {
			float x = gridOriginX + pointSpacing * i + scrollOffset;
			if (x >= 0) { // 第一个可见点
				path.moveTo(x, valueToY(data.get(i)));
				firstVisible = i;
				break;
			}
		}

		// 绘制后续可见点
		for (int i = firstVisible; i < data.size(); i++) {
			float x = gridOriginX + pointSpacing * i + scrollOffset;
			// Points up to one spacing past the right edge are kept so the line reaches the edge.
			if (x < viewWidth + pointSpacing) { // 当前点可见
				path.lineTo(x, valueToY(data.get(i)));
			}
		}

		canvas.drawPath(path, p);

		// 绘制高亮滚动条
		Paint hp = new Paint();
		hp.setStyle(Paint.Style.FILL);
		hp.setColor(getResources().getColor(R.color.greenlucency));
		hp.setStrokeWidth(1);
		Path highlightPath = new Path();
		// An offset of -766.7 divided by 1.85 puts the bar at about 414 px, so it spans 414 to 900
		// at the right end.
		float highlightStartX = (0.0f - scrollOffset) / scaleFactor;
		highlightPath.moveTo(highlightStartX, viewHeight - bottomMargin - 20);
		highlightPath.lineTo(highlightStartX + highlightWidth, viewHeight - bottomMargin - 20);
		highlightPath.lineTo(highlightStartX + highlightWidth, viewHeight);
		highlightPath.lineTo(highlightStartX, viewHeight);
		canvas.drawPath(highlightPath, hp);
	}

	/**
	 * 纵坐标变换
	 * @param value 原始值
	 * @return 转换后的纵坐标
	 */
	private float valueToY(String value){
		int value2 = Integer.parseInt(value) - 2048;
		// Evaluated as (-value2 * 3) / 4 in integer math: "2148" gives -300 / 4 = -75, so the
		// point is drawn 75 px above the baseline.
		return -1 * value2 * 3 / 4 + baseline;
	}

	public void setData(ArrayList<String> data2) {
		this.data = data2;
		// Because onLayout resets scrollOffset to 0, each new data set starts scrolled to its
		// beginning.
		onLayout(true, getLeft(), getTop(), getRight(), getBottom());
		invalidate();
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchDownX = event.getX();
				break;
			case MotionEvent.ACTION_MOVE:
				// Each move adds the distance since the previous event, and the redraw consumes
				// the total.
				scrollDelta += event.getX() - touchDownX;
				touchDownX = event.getX();
				invalidate();
				break;

		}
		// Returning true for every event keeps the move events coming to this view after the down
		// event.
		return true;
	}

}
