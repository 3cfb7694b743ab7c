package com.custom.view;

import android.graphics.Bitmap;

/**
 * 表示对当前Drawable的封装类Drawable（GifDrawable），其中包含了一个Bitmap对象的引用
 *
 */
public interface IBitmapDrawable {

	/**
	 * 返回此Drawable中的Bitmap对象引用
	 * 
	 * @return bitmap参数 正在播放的那一帧Bitmap，或者静图；若获取Bitmap失败则返回null
	 */
	public Bitmap getBitmap();
}
