/*
 * Shows photos full screen in a pager, starting at the index passed as position, with a 1-based
 * counter over the total. The URLs come from the photourl string list in the intent extras.
 * initView creates a Volley request queue and an ImageLoader backed by MyImageCache. onDestroy
 * stops that queue. Each page is a zoomable ImageViewTouch, loaded by URL, that closes the
 * activity on a single tap.
 */
package com.quavitor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.custom.view.ImageViewTouch;
import com.raldenor.tianxibank.R;
import com.brarerix.MyImageCache;

import java.util.ArrayList;

public class Review_Big_Photo_Activity extends FragmentActivity {
	/** 当前图片的位置 */
	private int position_id;
	private ViewPager viewpager_big_photo;
	private TextView photo_position, photo_total_num;
	// 图片的路径
	private ArrayList<String> photourl;
	// 图片加载器
	private ImageLoader mImageLoader;
	private RequestQueue requestQueue;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_review__big__photo_);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		position_id = bundle.getInt("position");
		photourl = bundle.getStringArrayList("photourl");
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		requestQueue.stop();
	}

	private void initView() {
		 requestQueue = Volley.newRequestQueue(this);
		 mImageLoader = new ImageLoader(requestQueue, MyImageCache.getInstance());
		viewpager_big_photo = (ViewPager) findViewById(R.id.viewpager_big_photo);
		photo_position = (TextView) findViewById(R.id.photo_position);
		photo_total_num = (TextView) findViewById(R.id.photo_total_num);
		// The counter is 1-based: position 0 shows 1, beside the list size as the total.
		photo_position.setText(position_id + 1 + "");
		photo_total_num.setText(photourl.size() + "");
		// 设置适配器
		viewpager_big_photo.setAdapter(new myadapter());
		// Called after setAdapter, so the requested page exists to jump to.
		viewpager_big_photo.setCurrentItem(position_id);
		// 设置监听
		viewpager_big_photo.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				photo_position.setText(position + 1 + "");
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	// 适配器
	class myadapter extends PagerAdapter {
		@Override
		public int getCount() {
			// Reports 0 pages when no list was passed.
			return photourl != null ? photourl.size() : 0;
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		// 进行加载
		@SuppressWarnings("deprecation")
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A new view is made for each page. jiazhaizhong is given as both the default and the
			// error image, so a failed load keeps showing the placeholder.
			ImageViewTouch imageViewTouch = new ImageViewTouch(getApplication());

			ImageLoader.ImageListener mImageListener;
			mImageListener = ImageLoader.getImageListener(imageViewTouch,
					R.mipmap.jiazhaizhong, R.mipmap.jiazhaizhong);
			 mImageLoader.get(photourl.get(position), mImageListener);
			
			imageViewTouch
					.setSingleTapListener(new ImageViewTouch.OnImageViewTouchSingleTapListener() {
						@Override
						public void onSingleTapConfirmed() {
							finish();
						}
					});
			// The view is added to the container and also returned as the page key.
			// isViewFromObject compares by identity, and destroyItem removes that same view.
			container.addView(imageViewTouch, 0);
			return imageViewTouch;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
