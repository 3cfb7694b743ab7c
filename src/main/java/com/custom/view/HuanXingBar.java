/*
 * Custom view that draws a circular progress ring. A wedge in one colour covers the done fraction,
 * clockwise from twelve o'clock, and the rest is filled in a second colour. A white disc centred
 * by the width is then drawn on top, leaving a 10-pixel rim.
 */
package com.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.raldenor.tianxibank.R;

public class HuanXingBar extends View {

	private double degree = 0.36;
	private int viewHeight;
	private int viewWidth;

	public HuanXingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		viewWidth = this.getWidth();
		viewHeight = this.getHeight();
		paint.setColor(getResources().getColor(R.color.huaxingdegree));
		RectF rect = new RectF(0, 0, viewWidth, viewHeight);
		// The sweep is the fraction times 360, starting at -90 degrees, which is the top.
		canvas.drawArc(rect, -90, (float) (degree * 360), true, paint);
		paint.setColor(getResources().getColor(R.color.huaxingdegreelimit));
		canvas.drawArc(rect, (float) (degree * 360) - 90,
				(float) ((1 - degree) * 360), true, paint);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(viewWidth / 2, viewWidth / 2, viewWidth / 2 - 10,
				paint);
	}

	public void setDegree(float rate) {
		// rate is a percentage. For example, 36 gives degree 0.36 and a 129.6-degree wedge, and
		// invalidate schedules the redraw.
		degree = rate / 100.0;
		invalidate();
	}

}
