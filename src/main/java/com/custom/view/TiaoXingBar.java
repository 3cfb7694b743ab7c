/*
 * Custom view that draws a horizontal pill-shaped progress bar. A line as thick as the view height
 * runs between two end circles. The part up to degree is drawn in one colour and the rest in
 * another.
 */
package com.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.raldenor.tianxibank.R;

public class TiaoXingBar extends View {

	private double degree = 0.36;
	private int viewHeight;
	private int viewWidth;
	private int banjing;

	public TiaoXingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		viewWidth = this.getWidth();
		viewHeight = this.getHeight();
		banjing = viewHeight / 2;

		Paint paint = new Paint();
		// The stroke is twice the radius, that is, the full view height, so the line fills the bar
		// between the end circles.
		paint.setStrokeWidth(banjing * 2.0F);
		// A value of exactly 0 or exactly 1 draws the whole bar in a single colour. Any other
		// value splits it.
		if (degree == 0) {
			paint.setColor(getResources().getColor(R.color.huaxingdegreelimit));
			canvas.drawCircle(banjing, banjing, banjing, paint);
			canvas.drawLine(banjing, banjing, viewWidth - banjing, banjing,
					paint);
			canvas.drawCircle(viewWidth - banjing, banjing, banjing, paint);
		} else if (degree == 1) {
			paint.setColor(getResources().getColor(R.color.huaxingdegree));
			canvas.drawCircle(banjing, banjing, banjing, paint);
			canvas.drawLine(banjing, banjing, viewWidth - banjing, banjing,
					paint);
			canvas.drawCircle(viewWidth - banjing, banjing, banjing, paint);
		} else {
			paint.setColor(getResources().getColor(R.color.huaxingdegree));
			canvas.drawCircle(banjing, banjing, banjing, paint);
			// The split moves across the span between the two circle centres, which is viewWidth -
			// viewHeight. For example, width 200, height 20 and degree 0.5 give 10 + 180 * 0.5 =
			// 100.
			canvas.drawLine(banjing, banjing,
					(float) (banjing + (viewWidth - viewHeight) * degree), banjing, paint);

			paint.setColor(getResources().getColor(R.color.huaxingdegreelimit));
			canvas.drawCircle(viewWidth - banjing, banjing, banjing, paint);
			canvas.drawLine((float) (banjing + (viewWidth - viewHeight) * degree),
					banjing, viewWidth - banjing, banjing, paint);
		}

	}

	public void setDegree(float rate) {
		// rate is a percentage, so 50 becomes 0.5. invalidate triggers a redraw with the new
		// split.
		degree = rate / 100.0;
		invalidate();
	}
}
