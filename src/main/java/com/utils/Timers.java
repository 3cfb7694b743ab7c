/*
 * Counts seconds down on the main thread. setTimes loads the count and start posts tick one second
 * later. Each tick takes off a second, redraws through show and posts itself again, until the
 * count reaches zero and run is cleared. show draws nothing until setTimersView has supplied all
 * four views.
 */
package com.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * 倒计时（秒）。在主线程上每秒走一次，每次把剩下的天、时、分、秒显示到 setTimersView 给的四个控件上。
 */
public class Timers {

	/** 剩余秒数 */
	private long limitTime = 0;
	/**
	 * Stops a second start from posting a second tick chain; it is cleared only when the count
	 * reaches zero.
	 */
	private boolean run = false;
	private TextView day, hour, minute, second;
	private Handler handler = new Handler(Looper.getMainLooper());

	private Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (limitTime > 0) {
				limitTime--;
			}
			show();
			if (limitTime > 0) {
				// Posting again from inside tick keeps a single chain going; setTimes while it
				// runs only changes the value the next tick reads.
				handler.postDelayed(this, 1000);
			} else {
				run = false;
			}
		}
	};

	/** 设置剩余秒数 */
	public void setTimes(long times) {
		limitTime = times;
	}

	/** 开始倒计时；已经在走时不再多加一个 */
	public void start() {
		if (run) {
			return;
		}
		show();
		if (limitTime > 0) {
			run = true;
			handler.postDelayed(tick, 1000);
		}
	}

	public boolean isRun() {
		return run;
	}

	/** 剩余秒数 */
	public long getlimitTime() {
		return limitTime;
	}

	public void setTimersView(TextView day, TextView hour, TextView minute,
			TextView second) {
		this.day = day;
		this.hour = hour;
		this.minute = minute;
		this.second = second;
		show();
	}

	private void show() {
		if (day == null || hour == null || minute == null || second == null) {
			return;
		}
		// Example: 90061 seconds splits as 1 day (86400), 01 hour, 01 minute and 01 second.
		long t = limitTime > 0 ? limitTime : 0;
		day.setText(String.valueOf(t / 86400));
		hour.setText(String.format("%02d", t % 86400 / 3600));
		minute.setText(String.format("%02d", t % 3600 / 60));
		second.setText(String.format("%02d", t % 60));
	}
}
