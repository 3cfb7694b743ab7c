/*
 * Process-wide LRU memory cache of decoded bitmaps keyed by image URL, handed to Volley's
 * ImageLoader through getInstance. Both the limit and each entry's cost are counted in kilobytes,
 * so they compare in one unit.
 */
package com.brarerix;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley 图片的内存缓存，全应用一个。
 */
public class MyImageCache implements ImageLoader.ImageCache {

	private static MyImageCache instance;

	private LruCache<String, Bitmap> cache;

	private MyImageCache() {
		// 用可用内存的八分之一，以 KB 计
		int maxSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		cache = new LruCache<String, Bitmap>(maxSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// A 100x100 ARGB_8888 bitmap is 40000 bytes, counted as 39 KB after integer
				// division.
				return bitmap.getByteCount() / 1024;
			}
		};
	}

	/**
	 * synchronized so two threads asking first at the same moment cannot each build a separate
	 * cache.
	 */
	public static synchronized MyImageCache getInstance() {
		if (instance == null) {
			instance = new MyImageCache();
		}
		return instance;
	}

	@Override
	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}

}
