/*
 * Drives the account tab. On creation it reads the stored user id. On view creation it binds
 * views, fills the phone, VIP badge and avatar from preferences, and reads three endpoint URLs
 * from string resources. On each start it either sends a user without an id to login or requests
 * authentication status and asset totals. Taps open feature screens that carry the user id, except
 * the avatar, which opens a camera-or-gallery dialog whose image goes through the system crop
 * activity and is then saved, shown and uploaded. The preferences are the shared state: the upload
 * stores the new avatar URL and the auth request stores "huanxun".
 */
package com.lorrolin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.custom.view.TouXiang_Dialog;
import com.google.gson.Gson;
import com.json.bean.MyAsset;
import com.json.bean.RenZheng;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valbeTo.More_Info_Activity;
import com.soltato.Approve_Renzheng;
import com.soltato.ExtractActivity;
import com.soltato.Money_Flowing_Activity;
import com.soltato.My_Asset_Activity;
import com.soltato.My_Invest_Activity;
import com.soltato.Recharge_Activity;
import com.soltato.Setting_Activity;
import com.raldenor.tianxibank.Login_Activity;
import com.raldenor.tianxibank.R;
import com.brarerix.MyImageCache;
import com.utils.FileUtil;
import com.utils.SDCardHelper;
import com.utils.TokenAndParames;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Account screen for the signed-in user. It shows the phone, VIP badge and avatar from the
 * "raldenor" preferences, fetches asset totals and authentication status over HTTP, and lets the
 * user replace the avatar by camera or gallery, then crop and upload.
 */
public class Fragment_AccountCentral extends Fragment implements
		View.OnClickListener {

	@InjectView(R.id.userImage)
	ImageView userImage;

	/** 拍照 */
	private static final int PHOTO_REQUEST_CAMERA = 1;
	/** 本地图片 */
	private static final int PHOTO_REQUEST_GALLERY = 2;
	/** 从新调用系统裁剪功能 */
	private static final int PHOTO_REQUEST_CUT = 3;

	/** 保存文件名 */
	private static final String PHOTO_FILE_NAME = "temp_photo.jpg";
	/**
	 * Set only when a camera result arrives; it points at the same external-storage file the
	 * capture intent was given.
	 */
	private File tempFile;

	/** 我的账户（界面） */
	@InjectView(R.id.total)
	TextView total;
	@InjectView(R.id.earn)
	TextView earn;
	@InjectView(R.id.hasEarn)
	TextView hasEarn;
	@InjectView(R.id.recharge)
	Button recharge;
	@InjectView(R.id.cash)
	Button cash;
	@InjectView(R.id.property)
	Button property;
	@InjectView(R.id.bill)
	Button bill;
	@InjectView(R.id.my_invest)
	LinearLayout myInvest;
	@InjectView(R.id.my_setting)
	LinearLayout mySetting;
	@InjectView(R.id.moreinfo)
	LinearLayout moreinfo;
	@InjectView(R.id.mySubject)
	TextView mySubject;
	@InjectView(R.id.authentication)
	TextView authentication;
	@InjectView(R.id.approve)
	LinearLayout myApprove;
	@InjectView(R.id.userphone)
	TextView userphone;
	@InjectView(R.id.hint_vip)
	ImageView hintVip;

	/**
	 * Used by the upload and auth requests; it is created in onCreateView, so neither request may
	 * run before that.
	 */
	private HttpUtils httpUtils;

	/**
	 * Public identifier "4" for this page; HomePager_Activity uses it as the tab's fragment tag.
	 */
	public static final String Fragment_AccountCentral_ID = "4";

	private SharedPreferences shared;

	/**
	 * Kept as a string because it is sent as a request parameter and put into intents.
	 */
	private String userId;

	private String uploadAvatar;
	private String GetAuthStatusURL;
	private String assetUrl;
	/**
	 * Created in getPersonData and stopped in onDestroyView, so each view gets its own queue.
	 */
	private RequestQueue requestQueue;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		shared = getActivity()
				.getSharedPreferences("raldenor", Context.MODE_PRIVATE);
		// getInt falls back to 0 when no id is saved, giving "0", which onStart treats as not
		// logged in.
		userId = shared.getInt("userId", 0) + "";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_accountcentral,
				container, false);
		// Must come before getPersonData and initview, which both use the bound views.
		ButterKnife.inject(this, view);
		getPersonData();
		httpUtils = new HttpUtils();
		// These URLs are read here, before onStart, where they are first used.
		GetAuthStatusURL = getResources().getString(R.string.GetAuthStatus);
		uploadAvatar = getResources().getString(R.string.UploadAvatar);
		assetUrl = getResources().getString(R.string.MyAsset);
		initview();
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so the totals and auth status refresh each time the tab becomes
		// visible again.
		if (userId.equals("0")) {
			Intent intent = new Intent(getActivity(), Login_Activity.class);
			startActivity(intent);
			// Finishing the host activity means that going back from the login screen does not
			// return to this screen.
			getActivity().finish();
		} else{
			RenZheng();
			gethttpRes();
		}

	}

	private void initview() {
		recharge.setOnClickListener(this);
		cash.setOnClickListener(this);
		property.setOnClickListener(this);
		bill.setOnClickListener(this);
		myInvest.setOnClickListener(this);
		myApprove.setOnClickListener(this);
		mySetting.setOnClickListener(this);
		moreinfo.setOnClickListener(this);
		userImage.setOnClickListener(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// reset-butterknife
		ButterKnife.reset(this);
		requestQueue.stop();
	}

	@Override
	public void onClick(View v) {
		// Every target screen receives the user id under "userId".
		Intent intent = new Intent();
		intent.putExtra("userId", userId);
		switch (v.getId()) {
		case R.id.recharge:
			intent.setClass(getActivity(), Recharge_Activity.class);
			break;
		case R.id.userImage:
			final TouXiang_Dialog dialog = new TouXiang_Dialog(getActivity(),
					R.style.Transparent);
			dialog.setOnBtnClickListener(new TouXiang_Dialog.OnBtnClickListener() {

				@Override
				public void firstClick() {// 拍照
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// 判断存储卡是否可以用，可用进行存储
					if (SDCardHelper.isSDCardMounted()) {
						// Without a mounted card no output file is set, and the camera branch of
						// onActivityResult then starts no crop.
						intent.putExtra(
								MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(new File(Environment
										.getExternalStorageDirectory(),
										PHOTO_FILE_NAME)));
					}
					dialog.dismiss();
					// Started through the fragment, so the result comes back to this fragment's
					// onActivityResult.
					Fragment_AccountCentral.this.startActivityForResult(
							intent, Fragment_AccountCentral.PHOTO_REQUEST_CAMERA);
				}

				@Override
				public void secondClick() {// 选择照片
					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setType("image/*");
					dialog.dismiss();
					Fragment_AccountCentral.this.startActivityForResult(
							intent, Fragment_AccountCentral.PHOTO_REQUEST_GALLERY);
				}
			});
			dialog.show();
			// Returns so that the shared startActivity below is skipped; the dialog's buttons
			// start their own activities for results.
			return ;

		case R.id.cash:
			intent.setClass(getActivity(), ExtractActivity.class);
			break;
		case R.id.property:
			intent.setClass(getActivity(), My_Asset_Activity.class);
			break;
		case R.id.bill:
			intent.setClass(getActivity(), Money_Flowing_Activity.class);
			break;
		case R.id.my_invest:
			intent.setClass(getActivity(), My_Invest_Activity.class);
			break;
		case R.id.approve:
			intent.setClass(getActivity(), Approve_Renzheng.class);
			break;
		case R.id.my_setting:
			intent.setClass(getActivity(), Setting_Activity.class);
			break;
		case R.id.moreinfo:
			intent.setClass(getActivity(), More_Info_Activity.class);
			break;
		default:
			break;
		}
		startActivity(intent);
	}

	private void getPersonData() {
		String phone = shared.getString("phone", "");
		int level = shared.getInt("level", 0);
		String avatar = shared.getString("avatar", "");
		// 初始化用户头像数据
		userphone.setText(phone);

		// Levels 0 and 1 both show vip_0; any other level keeps the image from the layout.
		if (level == 0) {
			hintVip.setImageResource(R.mipmap.vip_0);
		} else if (level == 1) {
			hintVip.setImageResource(R.mipmap.vip_0);
		}
		requestQueue = Volley.newRequestQueue(getActivity());
		ImageLoader mImageLoader = new ImageLoader(requestQueue,
				MyImageCache.getInstance());
		ImageLoader.ImageListener mImageListener = ImageLoader.getImageListener(userImage,
				R.mipmap.photo, R.mipmap.photo);
		// R.mipmap.photo is shown while the load runs and also if it fails, which covers an empty
		// stored avatar.
		mImageLoader.get(avatar, mImageListener);
	}

	// 头像设置*******************************************************************
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For gallery picks, a null data intent is what guards against a cancelled pick. For the
		// camera, crop is started on the expected file only when a photo was taken.
		if (requestCode == PHOTO_REQUEST_GALLERY) {
			if (data != null) {
				Uri uri = data.getData();
				crop(uri);
			}
		} else if (requestCode == PHOTO_REQUEST_CAMERA) { // 判断存储卡是否可以用，可用进行存储
			if (resultCode == Activity.RESULT_OK && SDCardHelper.isSDCardMounted()) {
				// Rebuilds the path the capture intent wrote to, that is temp_photo.jpg in the
				// external storage root.
				tempFile = new File(Environment.getExternalStorageDirectory(),
						PHOTO_FILE_NAME);
				crop(Uri.fromFile(tempFile));
			}
		} else if (requestCode == PHOTO_REQUEST_CUT) {
			// 取消裁剪时 data 为 null
			Bundle extras = data != null ? data.getExtras() : null;
			if (extras != null) {
				// The crop was asked for return-data, so the cropped bitmap comes back inline
				// under "data".
				Bitmap photo = extras.getParcelable("data");
				Drawable drawable = new BitmapDrawable(null, photo);
				// The bitmap is written to a local PNG because the upload sends a file part; the
				// returned path feeds uploadImage.
				String urlpath = FileUtil.saveFile(getActivity(),
						"temphead.png", photo);
				Log.i("======", urlpath);
				// The new image is shown before the upload answers, so it appears even if the
				// upload later fails.
				userImage.setImageDrawable(drawable);
				uploadImage(urlpath);
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 调用系统的裁剪功能
	 */
	private void crop(Uri uri) {
		// Asks for a square 1:1 crop scaled to 200 by 200 pixels and returned inline; the result
		// is handled in the PHOTO_REQUEST_CUT branch.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, Fragment_AccountCentral.PHOTO_REQUEST_CUT);
	}

	/**
	 * 上传头像
	 */
	private void uploadImage(String path) {
		RequestParams params = TokenAndParames
				.getsingleParames("userId", userId);
		// Sends the saved PNG as the multipart part "file" next to the userId parameter.
		params.addBodyParameter("file", new File(path), "image/png");
		httpUtils.send(HttpRequest.HttpMethod.POST, uploadAvatar, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.i("======", responseInfo.result);
						try {
							JSONObject obj = new JSONObject(
									responseInfo.result);
							int code = obj.getInt("code");
							String data = obj.getString("data");
							// On code 0 the response's data is stored as the new avatar URL, so
							// the next getPersonData loads it.
							if (code == 0) {
								SharedPreferences.Editor editor = shared.edit();
								editor.putString("avatar", data);
								editor.commit();
							}
							// The callback can arrive after the fragment has detached, when
							// getActivity is null; then no toast is shown.
							if (getActivity() == null) {
								return;
							}
							Toast.makeText(getActivity(), obj.getString("msg"),
									Toast.LENGTH_SHORT).show();
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException e, String msg) {
						Log.i("======", e.getExceptionCode() + "");
						if (getActivity() == null) {
							return;
						}
						Toast.makeText(getActivity(), "请检查网络",
								Toast.LENGTH_SHORT).show();
					}
				});

	}

	private void gethttpRes() {

		// A local HttpUtils is used here instead of the field.
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = TokenAndParames
				.getsingleParames("userId", userId);
		httpUtils.send(HttpRequest.HttpMethod.POST, assetUrl, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// getView is null once the view is destroyed; by then reset has nulled the
						// bound fields written below.
						if (getView() == null) {
							return;
						}
						try {
							JSONObject obj = new JSONObject(
									responseInfo.result);
							int code = obj.getInt("code");
							if (code==0) {
								String data = obj.getString("data");
								MyAsset myAsset = new Gson().fromJson(data,
										MyAsset.class);
								int mySubjects = myAsset.getSubjectNumber();// 普通项目数量
								float totals = myAsset.getTotal();// 总金额
								float earns = myAsset.getEarn();// 今日收益
								float hasEarns = myAsset.getHasEarn();// 已赚收益
								// Float concatenation prints 1500.5 as "1500.5" and 1500 as
								// "1500.0".
								total.setText(totals + "");
								earn.setText(earns + "");
								hasEarn.setText(hasEarns + "");
								// Shows the count with a counter suffix, so 3 becomes "3个".
								mySubject.setText(mySubjects + "个");
							} else {
								Toast.makeText(getActivity(),
										obj.getString("msg"),
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (getActivity() == null) {
							return;
						}
						Toast.makeText(getActivity(), "请检查网络",
								Toast.LENGTH_SHORT).show();
					}
				});

	}

	private void RenZheng() {
		RequestParams params = TokenAndParames.getsingleParames("userId",
				userId);
		httpUtils.send(HttpRequest.HttpMethod.POST, GetAuthStatusURL, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Same guard as in gethttpRes, because the authentication field is written
						// below.
						if (getView() == null) {
							return;
						}
						try {
							JSONObject obj = new JSONObject(
									responseInfo.result);
							int code = obj.getInt("code");
							String data = obj.getString("data");
							if (code == 0 & data != null) {
								RenZheng renz = new Gson().fromJson(data,
										RenZheng.class);
								// An authentication value of 1 shows the verified label; any other
								// value shows unverified.
								authentication.setText(renz
										.getAuthentication() == 1 ? "已认证" : "未认证");
								// Stores the returned "huanxun" value in the same preferences file
								// as the user data.
								shared.edit().putInt("huanxun", renz.getHuanxun()).commit();
							} else {
								Toast.makeText(getActivity(),
										obj.getString("msg"),
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String msg) {
					}
				});

	}

}
