/*
 * Draws a round progress ring in code: a full circle in one colour, an arc in another for the
 * progress out of 100, and optionally the percentage in the middle. The setters only store values,
 * so they should all be called before the first draw; only setProgress asks for a redraw.
 */
package com.google.yiqu.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * 圆环进度条：底色圆环，进度色圆弧（进度满值100），中间显示百分比
 */
public class RoundProgressBar extends View {
	private Paint paint = new Paint();
	private int roundColor;
	private int roundProgressColor;
	private int textColor;
	private float textSize;
	private float roundWidth;
	private boolean textIsDisplayable;
	private int progress;

	public RoundProgressBar(Context context) {
		super(context);
		paint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The centre is taken from the width alone, so the ring assumes a square view. The halving
		// is integer division before widening, so a width of 261 gives 130.
		float centre = getWidth() / 2;
		// The radius is inset by half the stroke width, so the whole stroke stays inside the view
		// bounds.
		float radius = centre - roundWidth / 2;

		// 底色圆环
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		paint.setColor(roundColor);
		canvas.drawCircle(centre, centre, radius, paint);

		// 进度圆弧，从顶部顺时针
		paint.setColor(roundProgressColor);
		RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);
		// Starts at -90 degrees, which is the top, and sweeps clockwise. The sweep is integer
		// arithmetic: progress 40 gives 144 degrees and 70 gives 252. Nothing clamps the value, so
		// it follows whatever progress was set.
		canvas.drawArc(oval, -90, 360 * progress / 100, false, paint);

		// 中间的百分比
		if (textIsDisplayable) {
			paint.setStyle(Paint.Style.FILL);
			// The stroke width is reset so the text is filled and not outlined with the ring's
			// width.
			paint.setStrokeWidth(0);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			String text = progress + "%";
			// The text is centred horizontally by its measured width. Adding half the text size to
			// the centre puts the baseline so the digits sit about mid-height.
			canvas.drawText(text, centre - paint.measureText(text) / 2, centre + textSize / 2, paint);
		}
	}

	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
	}

	public void setRoundColor(int roundColor) {
		this.roundColor = roundColor;
	}

	public void setRoundProgressColor(int roundProgressColor) {
		this.roundProgressColor = roundProgressColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public void setTextIsDisplayable(boolean textIsDisplayable) {
		this.textIsDisplayable = textIsDisplayable;
	}

	/**
	 * 设置进度并重绘，可在非UI线程调用
	 */
	public void setProgress(int progress) {
		this.progress = progress;
		// postInvalidate is used instead of invalidate, so download threads can report progress
		// directly.
		postInvalidate();
	}
}
