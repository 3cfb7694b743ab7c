/*
 * Shows the installed version name and code, sends taps to other screens and runs an update check.
 * checkBanben posts to the GetAppVersion URL and, if the returned versionCode is higher than the
 * installed one, offers a download. downFile saves the package under the public Downloads folder
 * behind a progress bar, down hands control to the main thread, and update installs only when the
 * archive's package name and signatures match this app. onCreate must set versionCodeben before a
 * check, and the check must set changdu before any download.
 */
package com.valbeTo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.custom.view.JinduDialog;
import com.custom.view.Safe;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.raldenor.tianxibank.R;
import com.utils.TokenAndParames;

import java.io.File;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class More_Info_Activity extends FragmentActivity {
	@InjectView(R.id.version)
	TextView versions;
	@InjectView(R.id.build)
	TextView build;
	/**
	 * Busy dialog shown for the version request and dismissed in both of its callbacks.
	 */
	private JinduDialog jindu;
	private int versionCodeben;// 本版本号
	private String versionNameben;// 本版本号名
	private ProgressDialog m_progressDlg;
	/**
	 * Created on the UI thread in onCreate, so runnables posted to it run on that thread.
	 */
	private Handler m_mainHandler;
	/**
	 * One name for both the download target and the file update installs; the two paths must
	 * agree.
	 */
	private String m_appNameStr;
	/**
	 * Set from fileSize in the check response and used as the divisor for the progress percentage.
	 */
	private long changdu;// 下载文件总长度

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more__info_);
		ButterKnife.inject(this);
		jindu = new JinduDialog(this, R.style.Transparent);

		m_mainHandler = new Handler();

		m_progressDlg = new ProgressDialog(this);
		m_progressDlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		m_progressDlg.setIndeterminate(false);
		// Progress is set as a percentage, so the bar tops out at 100.
		m_progressDlg.setMax(100);

		m_appNameStr = "示例钱包" + ".apk";

		// Flags 0 is enough here, since only versionName and versionCode are read.
		PackageManager manager = this.getPackageManager();
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		versionNameben = info.versionName;
		// 版本号
		versionCodeben = info.versionCode;
		versions.setText("版本号" + versionNameben);
		build.setText("(" + versionCodeben + ")");
	}

	/**
	 * Routes a tap by view id: return closes the screen, update starts the version check, the
	 * other listed ids each open a screen through an explicit intent, and any other id does
	 * nothing.
	 */
	public void click(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.imageView_return:
			finish();
			break;
		case R.id.about_us:
			intent.setClass(this, AboutUs.class);
			startActivity(intent);
			break;
		case R.id.about_safe:
			intent.setClass(this, Safe.class);
			startActivity(intent);
			break;
		case R.id.about_guide:
			intent.setClass(this, XinShouZhiyin.class);
			startActivity(intent);
			break;
		case R.id.about_version:
			intent.setClass(this, About_version.class);
			startActivity(intent);
			break;
		case R.id.update:
			checkBanben();
			break;
		case R.id.share:
			intent.setClass(this, Shared.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void checkBanben() { // 检查最新版本
		String GetAppVersion = getResources().getString(R.string.GetAppVersion);
		// 5000 ms timeout for the version request.
		HttpUtils httpUtils = new HttpUtils(5000);
		RequestParams params = TokenAndParames.getsingleParames("type", "0");

		// Shown before sending so it covers the request; onSuccess and onFailure each dismiss it.
		jindu.show();
		httpUtils.send(HttpRequest.HttpMethod.POST, GetAppVersion, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						jindu.dismiss();
						Log.i("======", responseInfo.result);
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							int code = obj.getInt("code");
							// Any code other than 0 leaves the screen with no dialog, and the busy
							// dialog is already gone.
							if (code == 0) { // 成功
								// getString followed by a fresh parse accepts data whether it
								// arrives as a nested object or as a string holding JSON.
								JSONObject data = new JSONObject(
										obj.getString("data"));
								int versionCode = Integer.parseInt(data
										.getString("versionCode"));

								// Example: with 12 installed, a server value of 13 offers the
								// update, while 12 or 11 shows the already-latest dialog.
								if (versionCode > versionCodeben) { // 有更新
									String versionName = data
											.getString("vsersionName");
									final String download = data
											.getString("download");
									// Stored before the dialog is built, so it is already set when
									// the download reports progress.
									changdu = data.getLong("fileSize");
									String str = "发现新版本：" + versionName
											+ " ,是否更新？";
									// The update button sets the progress dialog's texts, then
									// starts downFile with the download URL from this same
									// response.
									Dialog dialog = new AlertDialog.Builder(
											More_Info_Activity.this)
											.setTitle("软件更新")
											.setMessage(str)
											// 设置内容
											.setPositiveButton(
													"更新",
													new DialogInterface.OnClickListener()

													{
														@Override
														public void onClick(
																DialogInterface dialog,
																int which) {
															dialog.dismiss();
															m_progressDlg
																	.setTitle("正在下载");
															m_progressDlg
																	.setMessage("请稍候...");
															downFile(download);
														}
													})
											.setNegativeButton(
													"暂不更新",
													new DialogInterface.OnClickListener() {
														@Override
														public void onClick(
																DialogInterface dialog,
																int whichButton) {
															dialog.dismiss();
														}
													}).create();// 创建
									dialog.show();
								} else { // 无更新
									String str = "当前版本:" + versionNameben + ",\n"
											+ "已是最新版,无需更新!";
									Dialog dialog = new AlertDialog.Builder(
											More_Info_Activity.this)
											.setTitle("软件更新")
											.setMessage(str)
											// 设置内容
											.setPositiveButton(
													"确定",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int which) {

															dialog.dismiss();
														}
													}).create();// 创建
									dialog.show();
								}
							}
						} catch (JSONException e) {
							// A missing key or a malformed body ends up here and shows a toast
							// instead of a dialog.
							e.printStackTrace();
							Toast.makeText(More_Info_Activity.this, "数据异常",
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						// Network failure only; a parse failure is caught above and shows its own
						// message.
						jindu.dismiss();
						Toast.makeText(More_Info_Activity.this, "请检查网络",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	private void downFile(final String url) {
		HttpUtils httpUtils = new HttpUtils();
		// Saves to m_appNameStr in the public Downloads folder, the same path update rebuilds
		// later.
		httpUtils.download(
				url,
				new File(Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), m_appNameStr)
						.getAbsolutePath(), true, // 如果目标文件存在，接着未完成的部分继续下载。服务器不支持RANGE时将从新下载。
				false, // 如果从请求返回信息中获取到文件名，下载完成后自动重命名。
				new RequestCallBack<File>() {

					@Override
					public void onStart() {
						super.onStart();
						m_progressDlg.show();
						Log.i("========", "开始下载");
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						super.onLoading(total, current, isUploading);
						// Divides by changdu rather than the callback's total, and current*100 is
						// worked out in long before the int cast. Example: current 5,000,000 of
						// changdu 20,000,000 gives 25.
						m_progressDlg.setProgress((int) (current * 100 / changdu));
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						down();
					}

					@Override
					public void onFailure(HttpException e, String s) {
						m_progressDlg.cancel();
						Toast.makeText(More_Info_Activity.this, "下载失败",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Posts to m_mainHandler so the progress dialog is closed and the installer started on the
	 * main thread.
	 */
	private void down() { // 下载完成后的操作
		m_mainHandler.post(new Runnable() {
			public void run() {
				m_progressDlg.cancel();
				update();
			}
		});
	}

	void update() { // 更新应用
		File apk = new File(Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), m_appNameStr);
		// Shows a toast and does not start the installer when the archive fails the package and
		// signature check.
		if (!isSignedLikeInstalled(apk)) {
			Toast.makeText(More_Info_Activity.this, "安装包校验失败",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// ACTION_VIEW with the package-archive MIME type hands the file to the system installer.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(
				Uri.fromFile(apk),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	/**
	 * True only when the archive parses, carries at least one signature, declares this app's
	 * package name, and has a signature array equal to the installed one element by element in the
	 * same order; if the installed package cannot be found, the result is false.
	 */
	@SuppressWarnings("deprecation")
	private boolean isSignedLikeInstalled(File apk) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			return Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
