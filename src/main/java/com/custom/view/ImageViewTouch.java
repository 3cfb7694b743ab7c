/*
 * Shows a drawable fitted and centred in the view through an image matrix, and toggles between fit
 * size and double size on double tap with an eased animation. mBaseMatrix holds the fit-to-view
 * transform, recomputed after layout or an image change; mDisplayMatrix is that base with the
 * current zoom applied around the last double-tap point. A GestureDetector turns touches into
 * single taps, passed to an optional listener, and double taps, which start zoomTo.
 */
package com.custom.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 看大图用的ImageView：图片居中显示，双击放大/还原（Cubic缓动动画），单击回调监听。
 */
public class ImageViewTouch extends ImageView {
	// 双击放大的倍数
	private static final float ZOOM_SCALE = 2f;
	// 缩放动画时长（毫秒）
	private static final double ZOOM_DURATION = 300;

	private final Matrix mBaseMatrix = new Matrix();
	private final Matrix mDisplayMatrix = new Matrix();
	private final Easing mEasing = new Cubic();
	private GestureDetector mGestureDetector;
	private OnImageViewTouchSingleTapListener mSingleTapListener;
	/**
	 * Pending animation frame, or null when no zoom is running; resetZoom and zoomTo cancel it
	 * before starting over.
	 */
	private Runnable mZoomRunnable;
	private float mScale = 1f;
	/**
	 * Zoom pivot, set only when zooming in, so zooming out shrinks back around the point it grew
	 * from.
	 */
	private float mCenterX, mCenterY;

	public ImageViewTouch(Context context) {
		super(context);
		// MATRIX scale type is required for setImageMatrix to take effect.
		setScaleType(ScaleType.MATRIX);
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true on down lets onTouchEvent claim the gesture, so later events
				// reach this view and the detector can recognise taps.
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (mSingleTapListener != null) {
					mSingleTapListener.onSingleTapConfirmed();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Any scale above 1, including one mid-animation, zooms back out; otherwise zoom
				// in twofold about the tapped point.
				if (mScale > 1f) {
					zoomTo(1f);
				} else {
					mCenterX = e.getX();
					mCenterY = e.getY();
					zoomTo(ZOOM_SCALE);
				}
				return true;
			}
		});
	}

	public void setSingleTapListener(OnImageViewTouchSingleTapListener listener) {
		mSingleTapListener = listener;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// A new image restarts at scale 1 with any running animation cancelled.
		resetZoom();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		resetZoom();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Refits after every layout, because the fit depends on the view's size and is skipped
		// while width or height is 0.
		fitImage();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
	}

	// 换图后回到原始大小
	private void resetZoom() {
		if (mZoomRunnable != null) {
			removeCallbacks(mZoomRunnable);
			mZoomRunnable = null;
		}
		mScale = 1f;
		fitImage();
	}

	// 把图片按比例缩放到控件里居中
	private void fitImage() {
		Drawable d = getDrawable();
		// Returns early when there is nothing to fit: no drawable, not yet laid out, or a drawable
		// without an intrinsic size.
		if (mBaseMatrix == null || d == null || getWidth() == 0 || getHeight() == 0
				|| d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		// CENTER keeps the aspect ratio: a 400x200 image in a 1000x1000 view scales by 2.5 to
		// 1000x500 and sits 250 pixels down.
		mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		setScale(mScale);
	}

	private void setScale(float scale) {
		mScale = scale;
		mDisplayMatrix.set(mBaseMatrix);
		// Starting from the base each time makes the scale absolute rather than compounded on the
		// previous frame.
		mDisplayMatrix.postScale(scale, scale, mCenterX, mCenterY);
		setImageMatrix(mDisplayMatrix);
	}

	// 用Cubic缓动从当前倍数变到目标倍数
	private void zoomTo(final float target) {
		if (mZoomRunnable != null) {
			removeCallbacks(mZoomRunnable);
		}
		final float start = mScale;
		final long startTime = SystemClock.uptimeMillis();
		mZoomRunnable = new Runnable() {

			@Override
			public void run() {
				// Clamping elapsed to the duration gives the last frame a time equal to the
				// duration, which ends the loop below.
				double elapsed = Math.min(ZOOM_DURATION, SystemClock.uptimeMillis() - startTime);
				setScale((float) mEasing.easeOut(elapsed, start, target - start, ZOOM_DURATION));
				if (elapsed < ZOOM_DURATION) {
					// About 60 frames per second; each frame rereads the clock, so a late frame
					// still shows the scale for its actual time.
					postDelayed(this, 16);
				} else {
					mZoomRunnable = null;
				}
			}
		};
		post(mZoomRunnable);
	}

	/** 单击图片的回调 */
	public interface OnImageViewTouchSingleTapListener {
		void onSingleTapConfirmed();
	}
}
