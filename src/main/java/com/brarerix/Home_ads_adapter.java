/*
 * Pages a list of ad entries in a ViewPager, one ImageView per page, with each image fetched by
 * Volley's ImageLoader backed by the shared MyImageCache. Pages are built on demand in
 * instantiateItem from the adapter's own list, and each page's view doubles as its key object for
 * the pager.
 */
package com.brarerix;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.json.bean.ad;
import com.raldenor.tianxibank.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页广告的 ViewPager 适配器，一页一张图；图片加载完之前显示 jiazhaizhong。它保存自己的一份列表，
 * 调用者的列表变了要 update 才显示。
 */
public class Home_ads_adapter extends PagerAdapter {

	private List<ad> ads = new ArrayList<>();
	private Context context;
	private ImageLoader mImageLoader;

	public Home_ads_adapter(Context context, List<ad> ads) {
		this.context = context;
		this.ads.addAll(ads);
		// Each adapter builds its own request queue but shares the one bitmap cache, so an image
		// another adapter already loaded is found in memory.
		RequestQueue requestQueue = Volley.newRequestQueue(context);
		mImageLoader = new ImageLoader(requestQueue, MyImageCache.getInstance());
	}

	@Override
	public int getCount() {
		return ads.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// The same placeholder is used as the loading image and the error image, so it stays up if
		// the download fails.
		ImageLoader.ImageListener mImageListener = ImageLoader.getImageListener(imageView,
				R.mipmap.jiazhaizhong, R.mipmap.jiazhaizhong);
		mImageLoader.get(ads.get(position).getImage(), mImageListener);
		// The view itself is returned as the page key, which is why isViewFromObject compares by
		// identity and destroyItem removes the object directly.
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * Every page is rebuilt after notifyDataSetChanged, so update really replaces the shown
	 * pages.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	/** 换成新的广告 */
	public void update(List<ad> total) {
		// Clearing before adding makes the new list replace the old one rather than extend it; an
		// empty total leaves the pager with zero pages.
		if (!ads.isEmpty()) {
			ads.clear();
		}
		ads.addAll(total);
		notifyDataSetChanged();
	}

}
