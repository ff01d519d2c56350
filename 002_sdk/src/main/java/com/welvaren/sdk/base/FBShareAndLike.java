/*
 * Decides whether the Facebook share-and-like dialog opens in its new-day state by comparing the
 * last successful share time with the current time. It asks the server first and falls back to the
 * locally stored time when the request fails or the reply cannot be parsed. showShareAndLikeDialog
 * is the entry point; it stores the role and server ids in static fields that both server requests
 * later send. Static fields also hold the single dialog, the caller's callback and the activity
 * until a share result or a like tap clears them through dismissAndRelease. After a successful
 * share, the time in seconds is sent to the server and saved in shared preferences for the next
 * check.
 */
package com.welvaren.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.facebook.CallbackManager;
import com.welvaren.util.SdkLog;
import com.welvaren.util.SpStorage;
import com.welvaren.facebook.FBShareCallback;
import com.welvaren.facebook.FBShareDoc;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.ui.ShareAndLikeDialog;
import com.welvaren.sdk.base.ui.WebViewLauncher;
import com.welvaren.sdk.ServerConfig;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;
import com.welvaren.xutils.http.client.HttpMethod;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * All state is static, so one dialog flow is shared across the whole process.
 */
public class FBShareAndLike {
	private static final String TAG = "43_FB_SHARE";
	/** 记录时间的sp文件名*/
	private static final String RECORD_TIME_SP_FILE = "time_record";
	/** 成功分享游戏的时间 */
	private static final String SHARE_TIME_SP_NODE = "suc_share_time";

	/**
	 * Non-null only between showFbDialog and dismissAndRelease; showShareAndLikeDialog checks it
	 * to skip a request while a dialog is on screen.
	 */
	private static ShareAndLikeDialog mDialog = null;

	/** 分别是服务器id和角色id，获取fb信息需要*/
	private static String mRoleId = null, mServerId = null;
	/** 是否有正在执行的获取后台分享时间的操作*/
	static boolean mIsDoingGetShareTimeServer = false;

	/**分享回调*/
	static FBShareCallback mCallback = null;
	/** 当前Activity*/
	static Activity mActivity = null;

	/**
	 * 释放资源并关闭dialog.
	 */
	static void dismissAndRelease() {
		SdkLog.debug(TAG, "释放FB点赞分享弹窗...");
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		// The fields are cleared even when the dialog was not showing, so the next request builds a
		// fresh dialog and no finished activity or callback stays held.
		mDialog = null;
		mCallback = null;
		mActivity = null;
	}

	/**
	 * 业务注释：server_current_time 服务器端当前时间 需要根据该时间和share_time来页面不同状态
	 * 客户端本地：本地上次分享时间和本地最新时间
	 */
	static void doFbShareAndLikeByLocalTime(Activity ac, FBShareDoc shareDoc,
			CallbackManager callbackManager, String facebookPageId, String appLink,
			FBShareCallback shareCallback) {
		SdkLog.debug(TAG, "根据本地时间判断是否启用FB分享...");
		String shareTimeLocal_str = getShareTimeLocal(ac);
		// A missing record reads as 0, which isNewDay treats as a new day.
		long shareTimeLocal = Long.valueOf(shareTimeLocal_str == null ? "0"
				: shareTimeLocal_str);
		// The device clock in seconds stands in for the server time, so this fallback follows the
		// device's date.
		boolean isNew = isNewDay(System.currentTimeMillis() / 1000, shareTimeLocal);
		showFbDialog(ac, shareDoc, callbackManager, facebookPageId, appLink,
				shareCallback, isNew);
	}

	/**
	 * 获取一个本地缓存的字符时，分享成功的时间，用于比较
	 */
	private static String getShareTimeLocal(Context context) {
		// Returns null when no share has ever been recorded on this device.
		return SpStorage.getString(context, RECORD_TIME_SP_FILE, SHARE_TIME_SP_NODE, null);
	}

	/**
	 * 获取一个服务器时间
	 */
	private static void getShareTimeServer(RequestCallBack callBack) {
		String url = ServerConfig.baseUrl
				+ "fb/util/fb_social_status";
		HttpUtils client = new HttpUtils();
		RequestParams params = new RequestParams();
		LoginManager.requestHelper.addCommonParams(params);
		// The ids are the ones stored by the latest showShareAndLikeDialog call.
		params.d("server_id", FBShareAndLike.mServerId);
		params.d("role_id", FBShareAndLike.mRoleId);
		params.c("oauth_token", LoginManager.getInstance()
				.getUser().oauthToken);

		// Set before the request goes out; both callbacks in showShareAndLikeDialog clear it, and
		// until then further calls skip the fetch.
		mIsDoingGetShareTimeServer = true;
		client.b(HttpMethod.GET, url, params, callBack);
	}

	/**
	 * 根据一个服务器时间和本地记录的成功分享时间。查找当前时间是否在成功分享之后。就是一个新的一天
	 */
	static boolean isNewDay(long currentServerTimeLong, long shareTimeLocal) {
		boolean isNewDay = true;

		// The current date is turned into day/month/year text and parsed back, which yields local
		// midnight of that day; for example, 14:30 on 5/3 becomes 00:00 on 5/3.
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		Date currentServerTime = new Date(currentServerTimeLong * 1000);

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(currentServerTime);

		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// Calendar months count from 0, so 1 is added to match the MM field of the pattern.
		int month = calendar.get(Calendar.MONTH) + 1;
		int year = calendar.get(Calendar.YEAR);

		String str = String.valueOf(day) + "/" + String.valueOf(month) + "/"
				+ String.valueOf(year);

		Date afterDate = null;
		try {
			afterDate = dateFormat.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		Date beforeDate = null;

		// Zero means no share was recorded, so the result is a new day.
		if (shareTimeLocal == 0) {
			isNewDay = true;
		} else {
			beforeDate = new Date(shareTimeLocal * 1000);
			// The result is new only if the share happened before today's midnight: a share at
			// 23:00 yesterday gives true, one at 09:00 today gives false, and a failed parse
			// leaves afterDate null and gives false.
			if (null != afterDate && afterDate.after(beforeDate)) {
				isNewDay = true;
			} else {
				isNewDay = false;
			}
		}

		return isNewDay;
	}

	/**
	 * 发送一个分享成功的时间到服务器
	 */
	static void sendShareTimeToServer(String shareTime) {
		String url = ServerConfig.baseUrl
				+ "fb/util/update_fb_social_status";
		HttpUtils client = new HttpUtils();
		RequestParams params = new RequestParams();
		LoginManager.requestHelper.addCommonParams(params);
		params.d("server_id", FBShareAndLike.mServerId);
		params.d("role_id", FBShareAndLike.mRoleId);
		params.c("oauth_token", LoginManager.getInstance()
				.getUser().oauthToken);

		// The reply only affects logging; a failure neither retries nor changes the local record.
		client.b(HttpMethod.GET, url, params, new RequestCallBack() {
			@Override
			public void onSuccess(ResponseInfo responseInfo) {
				if (responseInfo != null) {
					try {
						JSONObject json = new JSONObject((String) responseInfo.a);
						int code = json.optInt("code");
						// Code 0 marks success, as in ResTimeEntry.parse.
						if (code == 0) {
							SdkLog.debug(TAG, "发送FB分享时间成功...");
						} else {
							SdkLog.debug(TAG, "发送FB分享时间失败...,cdoe:" + code);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						SdkLog.debug(TAG, "发送FB分享时间失败..." + e.getMessage().toString());
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				SdkLog.error(TAG, "发送FB分享时间失败...,msg:" + msg);
			}
		});
	}

	/**
	 * 记录一个成功分享的时间在本地。用于下次比较
	 */
	static void setLocalShareSucTime(Context context, String shareTime) {
		// A null time leaves any earlier record in place.
		if (shareTime != null) {
			SpStorage.putString(context, RECORD_TIME_SP_FILE, SHARE_TIME_SP_NODE, shareTime);
		}
	}

	/** 显示FB分享弹窗*/
	static void showFbDialog(final Activity activity, FBShareDoc shareDoc,
			CallbackManager callbackManager, final String facebookPageId,
			final String appLink, FBShareCallback shareCallback, boolean isNewDay) {
		// Stored statically so that FbShareCallback, which gets no arguments, can reach the caller
		// and the context for saving the time.
		mCallback = shareCallback;
		FBShareAndLike.mActivity = activity;

		mDialog = new ShareAndLikeDialog(activity, shareDoc, callbackManager,
				isNewDay);

		mDialog.setOnLikeClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping like opens the page and closes the dialog without recording any share
				// time.
				showFbLikeView(activity, facebookPageId, appLink);
				dismissAndRelease();
			}
		});

		// A new FbShareCallback routes share results through the static fields set above.
		mDialog.setShareCallback(new FbShareCallback());

		if (!mDialog.isShowing()) {
			mDialog.show();
		} else {
			SdkLog.log("mDialog正在显示");
		}
	}

	/**
	 * 显示FB应该跳转到FB页面。如果有FB的客户端就跳转到FB客户端去。没有就用webview打开appLink。
	 */
	static void showFbLikeView(Activity activity, String facebookPageId,
			String appLink) {
		if (activity != null) {
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("fb://page/" + facebookPageId)));
				SdkLog.debug(FBShareAndLike.TAG, "有FB客户端，使用客户端点赞...");
			} catch (Exception e) {
				SdkLog.debug(FBShareAndLike.TAG, "没有安装FB客户端，使用webview打开...");

				WebViewLauncher.open(activity,
						appLink, "FB点赞", null);
			}
		}

	}

	/**
	 * 整体流程：
	 * 1、获取服务器时间(current_time)和上次分享时间（share_time），获取失败时使用本地记录的分享时间
	 * （sp文件 key值：suc_share_time）和当前时间 2、判断是否是新的一天，并据此显示分享点赞弹框
	 * 3、点击点赞，有facebook应用就启动facebook应用进入点赞，没有就用webview打开
	 * 4、分享成功，关闭弹窗，记录时间 sp文件 key值：suc_share_time
	 */
	public static void showShareAndLikeDialog(final Activity activity,
			final FBShareDoc sharingParam, final CallbackManager callback,
			final String facebookPageId, final String appLink, String roleId, String serverId,
			final FBShareCallback fbShareCallback) {
		// While a dialog is visible the call does nothing, and the new ids, callback and activity
		// are dropped.
		if (mDialog != null && mDialog.isShowing()) {
			SdkLog.debug(TAG, "分享窗口正在显示...");
		} else {
			mRoleId = roleId;
			mServerId = serverId;

			// While a fetch is pending, repeated calls do nothing, so rapid taps lead to at most
			// one request.
			if(!mIsDoingGetShareTimeServer){
				getShareTimeServer(new RequestCallBack() {
					@Override
					public void onFailure(HttpException error, String msg) {
						SdkLog.debug(TAG, "获取后台分享时间失败，使用本地时间,msg:" + msg
								+ ",error:" + error.a());
						// Any network failure falls back to the stored local share time.
						doFbShareAndLikeByLocalTime(activity, sharingParam, callback,
								facebookPageId, appLink, fbShareCallback);
						mIsDoingGetShareTimeServer = false;
					}

					@Override
					public void onSuccess(ResponseInfo responseInfo) {
						if (responseInfo != null) {
							SdkLog.debug(TAG, "获取后台数据成功:" + (String) responseInfo.a);
							ResTimeEntry entry = new ResTimeEntry().parse((String) responseInfo.a);
							if (entry != null) {
								// Both values are in seconds; the share time arrives as a string
								// and is converted to a long here.
								boolean isNew = isNewDay(entry.serverCurrentTime,
										Long.valueOf(entry.shareTime));
								showFbDialog(activity, sharingParam, callback,
										facebookPageId, appLink, fbShareCallback, isNew);
							} else {
								SdkLog.error(TAG, "服务器下发信息解析错误...");
								doFbShareAndLikeByLocalTime(activity, sharingParam, callback,
										facebookPageId, appLink, fbShareCallback);
							}
						} else {
							SdkLog.error(TAG, "服务器下发内容为空...");
							doFbShareAndLikeByLocalTime(activity, sharingParam, callback,
									facebookPageId, appLink, fbShareCallback);
						}
						// The flag is cleared only after the dialog has been shown or the fallback
						// has run.
						mIsDoingGetShareTimeServer = false;
					}
				});
			}
		}
	}

	/**
	 * Receives share results from the dialog, forwards them to the caller's callback in mCallback,
	 * then releases the dialog.
	 */
	static class FbShareCallback implements FBShareCallback {
		@Override
		public void onShareFail() {
			SdkLog.error(FBShareAndLike.TAG, "FB分享失败...");
			if (FBShareAndLike.mCallback != null) {
				FBShareAndLike.mCallback.onShareFail();
			}
			FBShareAndLike.dismissAndRelease();
		}

		@Override
		public void onShareSuccess() {
			SdkLog.debug(FBShareAndLike.TAG, "FB分享成功");
			// The success time, in seconds as isNewDay reads it, is recorded before the caller is
			// notified and the dialog is released.
			String shareTime = String.valueOf(System.currentTimeMillis() / 1000);
			FBShareAndLike.sendShareTimeToServer(shareTime);
			// The static activity is still set here because dismissAndRelease runs afterwards.
			FBShareAndLike.setLocalShareSucTime(FBShareAndLike.mActivity, shareTime);

			if (FBShareAndLike.mCallback != null) {
				FBShareAndLike.mCallback.onShareSuccess();
			}
			FBShareAndLike.dismissAndRelease();
		}

	}

	/**
	 * socail接口下发内容.
	 */
	public static class ResTimeEntry {
		/** 分享时间 */
		public String shareTime;
		/** 当前服务器时间 */
		public int serverCurrentTime;

		/**
		 * 解析
		 */
		public ResTimeEntry parse(String json) {
			try {
				if (json != null) {
					JSONObject rootJson = new JSONObject(json);
					// getInt throws when code is missing, and the catch turns that into a null
					// result.
					final int code = rootJson.getInt("code");

					if(code == 0) {//code为0表示正常
						JSONObject resultJson = rootJson.getJSONObject("result");
						shareTime = resultJson.getString("share");
						serverCurrentTime = resultJson.getInt("time");//服务器当前时间，秒
						return this;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Null covers a null body, a non-zero code and malformed JSON; callers then fall back
			// to the local time.
			return null;
		}
	}
}
