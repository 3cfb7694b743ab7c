/*
 * Row container whose top child slides left under a ViewDragHelper to uncover the first child, by
 * at most that child's width. The drag callback clamps motion to that range, records the offset,
 * and on release settles fully open or closed; a posted runnable drives the settle animation frame
 * by frame. onLayout reapplies the offset after each layout pass so an open row stays open.
 * Touches that stay within the touch slop count as taps, which close an open row or forward a
 * click to the enclosing AdapterView.
 */
package com.jalvador;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

/**
 * 可侧滑的行：第一个子View是底层（删除按钮），最后一个子View是表层。
 * 横向拖动表层向左滑开，露出底层；close()把表层滑回去。单击表层等于点击列表的这一行。
 */
public class ZSwipeItem extends FrameLayout {
	private ViewDragHelper mDragHelper;
	private int mTouchSlop;
	// 表层正常位置的left
	private int mSurfaceLeft;
	// 表层相对正常位置的偏移（0为关闭，负数为向左滑开）
	private int mOffset;
	private float mDownX, mDownY;
	private boolean mIsTap;

	/**
	 * Advances the helper's settle animation and reposts itself about every 16 ms until
	 * continueSettling reports the view has stopped.
	 */
	private final Runnable mSettle = new Runnable() {

		@Override
		public void run() {
			if (mDragHelper.continueSettling(false)) {
				postDelayed(this, 16);
			}
		}
	};

	public ZSwipeItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {

			@Override
			public boolean tryCaptureView(View child, int pointerId) {
				// Only the surface can be captured, and only when a bottom view with non-zero
				// width exists.
				return child == getSurfaceView() && getDragDistance() > 0;
			}

			@Override
			public int getViewHorizontalDragRange(View child) {
				return getDragDistance();
			}

			@Override
			public int clampViewPositionHorizontal(View child, int left, int dx) {
				// With the surface at left 0 and a 200-pixel bottom view, left stays within
				// -200..0, so it never moves right or past the bottom's width.
				return Math.max(mSurfaceLeft - getDragDistance(), Math.min(left, mSurfaceLeft));
			}

			@Override
			public int clampViewPositionVertical(View child, int top, int dy) {
				// Returning the current top locks out vertical motion.
				return child.getTop();
			}

			@Override
			public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
				mOffset = left - mSurfaceLeft;
				// 关闭时隐藏底层，免得点到下面的删除按钮
				getBottomView().setVisibility(mOffset != 0 ? VISIBLE : INVISIBLE);
				invalidate();
			}

			@Override
			public void onViewReleased(View releasedChild, float xvel, float yvel) {
				// 滑过一半就打开，否则关上
				int left = mOffset < -getDragDistance() / 2 ? mSurfaceLeft - getDragDistance() : mSurfaceLeft;
				// With a 200-pixel bottom, a release at offset -120 passes -100 and settles open
				// at -200, while -80 settles back to 0. The frame loop starts only when
				// settleCapturedViewAt reports motion remaining.
				if (mDragHelper.settleCapturedViewAt(left, releasedChild.getTop())) {
					startSettle();
				}
			}
		});
	}

	private View getBottomView() {
		return getChildAt(0);
	}

	private View getSurfaceView() {
		return getChildAt(getChildCount() - 1);
	}

	// 能滑开的距离就是底层的宽度
	private int getDragDistance() {
		// With a single child there is nothing to uncover, so the distance is 0 and tryCaptureView
		// refuses.
		return getChildCount() > 1 ? getBottomView().getWidth() : 0;
	}

	private void startSettle() {
		// Removing first keeps one frame loop running even when close and a release overlap.
		removeCallbacks(mSettle);
		post(mSettle);
	}

	/** 把表层滑回去 */
	public void close() {
		View surface = getSurfaceView();
		// smoothSlideViewTo returns false when the surface is already in place, so an already
		// closed row starts no loop.
		if (surface != null && mDragHelper.smoothSlideViewTo(surface, mSurfaceLeft, surface.getTop())) {
			startSettle();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 1) {
			// Hidden at start because the row starts closed; onViewPositionChanged shows it once
			// the offset is non-zero.
			getBottomView().setVisibility(INVISIBLE);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		View surface = getSurfaceView();
		if (surface != null) {
			// 重新布局后保持滑开的位置
			mSurfaceLeft = surface.getLeft();
			surface.offsetLeftAndRight(mOffset);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// Recording the down point here covers gestures whose down went to a child and were
			// intercepted later; clearing the tap flag keeps such gestures from counting as taps.
			mDownX = ev.getX();
			mDownY = ev.getY();
			mIsTap = false;
		}
		return mDragHelper.shouldInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The helper sees every event first so it can capture and move the surface.
		mDragHelper.processTouchEvent(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mIsTap = true;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - mDownX);
			float dy = Math.abs(ev.getY() - mDownY);
			// Moving past the slop in either direction ends tap status for this gesture.
			if (dx > mTouchSlop || dy > mTouchSlop) {
				mIsTap = false;
			}
			// Only when horizontal travel exceeds both the slop and the vertical travel, e.g. 30
			// across and 10 down, are parents asked to stop intercepting.
			if (dx > mTouchSlop && dx > dy) {
				// 横向拖动时，不让列表再抢走触摸事件
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_UP:
			// A tap on an open row only closes it; the item click fires only on a closed row.
			if (mIsTap) {
				if (mOffset != 0) {
					close();
				} else {
					performItemClick();
				}
			}
			mIsTap = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			mIsTap = false;
			break;
		default:
			break;
		}
		// Claiming every event keeps the rest of the gesture coming to this view.
		return true;
	}

	// 单击表层：交给所在列表的OnItemClickListener
	private void performItemClick() {
		View row = this;
		ViewParent parent = getParent();
		// Climbs to the AdapterView's direct child, the row whose position is looked up.
		while (parent instanceof View && !(parent instanceof AdapterView)) {
			row = (View) parent;
			parent = parent.getParent();
		}
		if (parent instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) parent;
			int position = list.getPositionForView(row);
			// When the row's position cannot be found, no click is sent.
			if (position != AdapterView.INVALID_POSITION) {
				list.performItemClick(row, position, list.getItemIdAtPosition(position));
			}
		}
	}
}
