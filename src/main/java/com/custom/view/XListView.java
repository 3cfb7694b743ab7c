/*
 * ListView with a pull-down header that grows with the finger and starts a refresh, and a footer
 * that loads more when tapped or when the list is dragged up past a threshold while its last row
 * shows. onTouchEvent tracks each drag, resizing the header's inner content and summing upward
 * travel, then decides on release; every event is still passed to ListView so normal scrolling
 * works. A refresh or load sets a busy flag and calls the IXListViewListener, and the caller must
 * call stopRefresh or stopLoadMore to clear it and reset the header or footer.
 */
package com.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raldenor.tianxibank.R;

/**
 * 下拉刷新、上拉加载更多的ListView。头部始终是第0行（调用者取数据时用 position - 1），
 * 尾部点击或在列表末尾上拉时加载更多。
 */
public class XListView extends ListView {
	// 手指移动距离与头部增高的比例
	private static final float OFFSET_RADIO = 1.8f;

	/**
	 * -1 means no drag is under way; the first move after it only records a baseline, so the
	 * header does not jump.
	 */
	private float mLastY = -1;
	private IXListViewListener mListViewListener;

	// 头部
	private View mHeaderView;
	private View mHeaderContent;
	private TextView mHeaderHint;
	private ProgressBar mHeaderProgress;
	private int mHeaderHeight;// 超过这个高度松手就刷新
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	// 尾部
	private View mFooterView;
	private View mFooterContent;
	private TextView mFooterHint;
	private ProgressBar mFooterProgress;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;
	/**
	 * Upward finger travel summed while the last row is visible; reset on each down and each
	 * release.
	 */
	private float mPullUpDistance;
	private float mPullLoadDelta;// 上拉超过这个距离松手就加载更多

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		float density = getResources().getDisplayMetrics().density;
		// On a density-2 screen this is a 120-pixel refresh threshold and a 100-pixel pull-up
		// threshold.
		mHeaderHeight = (int) (60 * density);
		mPullLoadDelta = 50 * density;
		LayoutInflater inflater = LayoutInflater.from(context);

		mHeaderView = inflater.inflate(R.layout.xlistview_header, this, false);
		mHeaderContent = mHeaderView.findViewById(R.id.xlistview_header_content);
		mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderProgress = (ProgressBar) mHeaderView.findViewById(R.id.xlistview_header_progressbar);
		// Header and footer are added unselectable, so the header takes position 0 and the footer
		// the last position.
		addHeaderView(mHeaderView, null, false);

		mFooterView = inflater.inflate(R.layout.xlistview_footer, this, false);
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(mFooterView, null, false);

		// The header content starts collapsed to 0 and the footer content hidden until
		// setPullLoadEnable(true).
		setVisibleHeight(0);
		mFooterContent.setVisibility(View.GONE);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			mFooterHint.setText("查看更多");
			mFooterProgress.setVisibility(View.GONE);
			mFooterContent.setVisibility(View.VISIBLE);
		} else {
			mFooterContent.setVisibility(View.GONE);
		}
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	/** 刷新完成，收起头部 */
	public void stopRefresh() {
		mPullRefreshing = false;
		mHeaderHint.setText("下拉刷新");
		mHeaderProgress.setVisibility(View.GONE);
		setVisibleHeight(0);
	}

	/** 加载完成，尾部恢复 */
	public void stopLoadMore() {
		mPullLoading = false;
		mFooterHint.setText("查看更多");
		mFooterProgress.setVisibility(View.GONE);
	}

	private int getVisibleHeight() {
		// The visible height is read back from the content's layout params rather than measured,
		// so it equals whatever setVisibleHeight last set.
		return mHeaderContent.getLayoutParams().height;
	}

	private void setVisibleHeight(int height) {
		// Upward drags can compute negative heights; they are clamped to 0.
		if (height < 0) {
			height = 0;
		}
		// The cast requires the header content's parent in xlistview_header to be a LinearLayout.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContent.getLayoutParams();
		lp.height = height;
		mHeaderContent.setLayoutParams(lp);
	}

	private void startRefresh() {
		mPullRefreshing = true;
		mHeaderHint.setText("正在刷新");
		mHeaderProgress.setVisibility(View.VISIBLE);
		// While refreshing, the header holds at exactly its threshold height.
		setVisibleHeight(mHeaderHeight);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Ignores repeated taps or pulls while a load runs, and any request while loading is
		// disabled.
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterHint.setText("正在加载");
		mFooterProgress.setVisibility(View.VISIBLE);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			mPullUpDistance = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			// Positive deltaY means the finger moved down since the last event.
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// At the top, once the header is open it follows the finger both ways, damped by 1.8:
			// a 90-pixel move down adds 50 pixels of header. Otherwise, upward moves with the last
			// row showing add to mPullUpDistance.
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0
					&& (getVisibleHeight() > 0 || deltaY > 0)) {
				// 在顶部下拉：头部变高
				setVisibleHeight((int) (getVisibleHeight() + deltaY / OFFSET_RADIO));
				if (!mPullRefreshing) {
					// The hint switches to release-to-refresh past the threshold, but is left
					// alone while a refresh already runs.
					mHeaderHint.setText(getVisibleHeight() > mHeaderHeight ? "松开刷新" : "下拉刷新");
				}
			} else if (mEnablePullLoad && !mPullLoading && deltaY < 0
					&& getLastVisiblePosition() == getCount() - 1) {
				// 在末尾上拉
				mPullUpDistance -= deltaY;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 松手
			mLastY = -1;
			// On release a refreshing header snaps back to the threshold height, one pulled past
			// the threshold starts a refresh, and a shorter pull collapses.
			if (getVisibleHeight() > 0) {
				if (mPullRefreshing) {
					setVisibleHeight(mHeaderHeight);
				} else if (mEnablePullRefresh && getVisibleHeight() > mHeaderHeight) {
					startRefresh();
				} else {
					mHeaderHint.setText("下拉刷新");
					setVisibleHeight(0);
				}
			}
			// At density 2, an upward pull totalling over 100 pixels loads more; startLoadMore
			// still checks the enable and busy flags.
			if (mPullUpDistance > mPullLoadDelta) {
				startLoadMore();
			}
			mPullUpDistance = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}

	/** 下拉刷新和加载更多的回调 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
