/*
 * Reports whether external storage is mounted with read and write access.
 */
package com.utils;

import android.os.Environment;

public class SDCardHelper {

	/** 存储卡是否可用 */
	public static boolean isSDCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}
}
