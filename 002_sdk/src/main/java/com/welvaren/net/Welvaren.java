/*
 * Exposes the SDK operations the adapter uses as methods on one eager singleton. Backend calls
 * (image upload, image download and the login-server log) go through request. request adds
 * LoginManager's common parameters, sends to ServerConfig.baseUrl plus a path, and turns the JSON
 * reply into an SsjjHaiWaiParams holding only the requested result keys. Friend, invite and event
 * calls use the static state in stubs.Facebook, rewarded videos use stubs.RewardedVideo, and
 * tracking uses stubs.Tracker; these all answer on the caller's thread. Guest binding and the
 * share-and-like dialog are handed straight to LoginManager and FBShareAndLike.
 */
package com.welvaren.net;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import com.facebook.CallbackManager;
import com.welvaren.facebook.FBFriend;
import com.welvaren.facebook.FBGetFriendsListCallback;
import com.welvaren.facebook.FBInviteFriendsCallback;
import com.welvaren.facebook.FBLeaderBoardsFriendsCallback;
import com.welvaren.facebook.FBShareCallback;
import com.welvaren.facebook.FBShareDoc;
import com.welvaren.sdk.ServerConfig;
import com.welvaren.sdk.base.FBShareAndLike;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.util.SdkLog;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;
import com.welvaren.xutils.http.client.HttpMethod;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import stubs.Facebook;
import stubs.RewardedVideo;
import stubs.Tracker;

/**
 * SDK 入口。回调的 code 为 0 表示成功，失败时为非 0 并带有信息。
 */
public class Welvaren {
    /**
     * Created at class load and final, so every caller shares the same instance.
     */
    private static final Welvaren instance = new Welvaren();

    /** 游戏当前的区服 id */
    private String serverId = null;

    public static Welvaren getInstance() {
        return instance;
    }

    public void bindTmpAccount(Activity activity, SsjjHaiWaiListener listener) {
        LoginManager.getInstance().bindTmpAccount(activity, listener);
    }

    /** 上传本地图片，成功时给出 imageId 和 url */
    public void uploadImage(String imagePath, SsjjHaiWaiListener listener) {
        byte[] image;
        try {
            // String.valueOf turns a null path into the text "null" rather than throwing here.
            File file = new File(String.valueOf(imagePath));
            // File.length() is 0 for a missing file, so the failure surfaces when FileInputStream
            // opens it and lands in the IOException branch.
            image = new byte[(int) file.length()];
            DataInputStream in = new DataInputStream(new FileInputStream(file));
            try {
                // readFully fills the whole buffer or throws EOFException, an IOException, if the
                // file is shorter than its measured length.
                in.readFully(image);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // Reports 1 with the path in the message and never contacts the server; the adapter
            // test expects this message to contain the missing path.
            listener.onCallback(1, "can not read image " + imagePath, new SsjjHaiWaiParams());
            return;
        }
        RequestParams params = new RequestParams();
        // The image bytes are Base64 encoded with NO_WRAP, so the text has no line breaks. On
        // success, request copies result.imageId and result.url into the answer.
        params.c("image", Base64.encodeToString(image, Base64.NO_WRAP));
        request(HttpMethod.POST, "image/upload", params, listener, "imageId", "url");
    }

    /** 下载图片，成功时 imageData 为 Bitmap */
    public void getImage(Activity activity, String imageId, final SsjjHaiWaiListener listener) {
        RequestParams params = new RequestParams();
        params.d("image_id", imageId);
        request(HttpMethod.GET, "image/get", params, new SsjjHaiWaiListener() {
            @Override
            public void onCallback(int code, String msg, SsjjHaiWaiParams data) {
                // Only a code-0 answer is decoded. If the bytes are not an image, BitmapFactory
                // returns null, the code becomes 1 with "not an image", and imageData is still
                // set, to null. Failures from request pass through unchanged.
                if (code == 0) {
                    byte[] image = Base64.decode(data.get("data"), Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
                    if (bitmap == null) {
                        code = 1;
                        msg = "not an image";
                    }
                    data.putObj("imageData", bitmap);
                }
                listener.onCallback(code, msg, data);
            }
        }, "data");
    }

    public void getFBfriendsList(Activity activity, CallbackManager callbackManager, FBGetFriendsListCallback callback) {
        // Copies the static list, so the callback gets a snapshot that later changes to
        // Facebook.friends do not touch; an empty list goes to ongetListNull instead of success.
        ArrayList<FBFriend> friends = new ArrayList<FBFriend>(Facebook.friends);
        if (friends.isEmpty()) {
            callback.ongetListNull();
        } else {
            callback.ongetListSuccess(friends);
        }
    }

    /** 只列出玩这个游戏的好友 */
    public void getFBfriendsListWithAppInstall(Activity activity, CallbackManager callbackManager, FBLeaderBoardsFriendsCallback callback) {
        ArrayList<FBFriend> players = new ArrayList<FBFriend>();
        for (FBFriend friend : Facebook.friends) {
            // A friend counts as a player only when userId is non-null: f1 with u1 is kept and f2
            // with null is dropped. No players at all means ongetListNull.
            if (friend.userId != null) {
                players.add(friend);
            }
        }
        if (players.isEmpty()) {
            callback.ongetListNull();
        } else {
            callback.ongetListSuccess(players);
        }
    }

    public void inviteFBfriends(Activity activity, List<String> ids, String inviteDoc, CallbackManager callbackManager, FBInviteFriendsCallback callback) {
        // The outcome depends only on Facebook.invite's boolean. The adapter test gets success for
        // a known id alone, and failure when an unknown id or no ids are given.
        if (Facebook.invite(ids, inviteDoc)) {
            callback.onSuccess();
        } else {
            callback.onFail();
        }
    }

    /** 打开应用商店中本应用的页面 */
    public void storePraiseGuide(Activity activity, SsjjHaiWaiListener listener) {
        try {
            // The callback comes after startActivity returns, so success is reported only when an
            // activity accepted the market URI. With no handler, the ActivityNotFoundException
            // becomes code 1.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
            listener.onCallback(0, "", new SsjjHaiWaiParams());
        } catch (ActivityNotFoundException e) {
            listener.onCallback(1, "no app can open the store page", new SsjjHaiWaiParams());
        }
    }

    public boolean isRewardedVideoAvailable() {
        return RewardedVideo.isAvailable();
    }

    /** 播放激励视频，成功时给出广告位和奖励 */
    public void showRewardedVideo(String placementName, SsjjHaiWaiListener listener) {
        // A null result means the placement is not loaded. Otherwise elements 0, 1 and 2 become
        // placementId, rewardName and rewardAmount, so the test's load("level_end", "p7", "gems",
        // "30") yields p7, gems and 30.
        String[] placement = RewardedVideo.show(placementName);
        SsjjHaiWaiParams data = new SsjjHaiWaiParams();
        if (placement == null) {
            // A failure still passes an empty data object rather than null.
            listener.onCallback(1, "no placement " + placementName, data);
            return;
        }
        data.put("placementName", placementName);
        data.put("placementId", placement[0]);
        data.put("rewardName", placement[1]);
        data.put("rewardAmount", placement[2]);
        listener.onCallback(0, "", data);
    }

    public void finishGuideEvent(Activity activity, String contentId) {
        eventLog("finish_guide", contentId);
    }

    public void purchaseEvent(Activity activity, String price) {
        eventLog("purchase", price);
    }

    public void eventLog(Activity activity, String eventName) {
        eventLog(eventName, null);
    }

    /**
     * Shared by finishGuideEvent, purchaseEvent and the public eventLog, so those events reach
     * both Tracker and Facebook with the same name and value; the public eventLog sends a null
     * value.
     */
    private void eventLog(String eventName, String value) {
        Tracker.track(eventName, value);
        Facebook.logEvent(eventName, value);
    }

    /**
     * Reaches only Tracker, with a null value; eventFbLog is its Facebook-only counterpart.
     */
    public void eventAFLog(Activity activity, String eventName) {
        Tracker.track(eventName, null);
    }

    public void eventFbLog(Activity activity, String eventName) {
        Facebook.logEvent(eventName, null);
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    /** 记录玩家登录的区服 */
    public void loginServerLog(Activity activity, String serverId) {
        RequestParams params = new RequestParams();
        params.d("server_id", serverId);
        // The outcome is only written to SdkLog and never reaches the game; the adapter test
        // checks the server's login record instead.
        request(HttpMethod.GET, "log/login_server", params, new SsjjHaiWaiListener() {
            @Override
            public void onCallback(int code, String msg, SsjjHaiWaiParams data) {
                SdkLog.log("login server log, code: " + code + ", msg: " + msg);
            }
        });
    }

    public void facebookShareAndLike(Activity activity, FBShareDoc shareDoc, CallbackManager callbackManager, String facebookPageId,
            String likeLink, String roleId, String serverId, FBShareCallback callback) {
        FBShareAndLike.showShareAndLikeDialog(activity, shareDoc, callbackManager, facebookPageId, likeLink, roleId, serverId, callback);
    }

    /** 请求 SDK 后台：成功时把 result 中的 keys 交给 listener */
    private void request(HttpMethod method, String path, RequestParams params, final SsjjHaiWaiListener listener, final String... keys) {
        // Adds LoginManager's shared request parameters to params before sending, so every backend
        // call carries them.
        LoginManager.requestHelper.addCommonParams(params);
        // The address is ServerConfig.baseUrl with path appended directly, so baseUrl must end in
        // a slash. It is read on every call, so reassigning it affects all later requests.
        new HttpUtils().b(method, ServerConfig.baseUrl + path, params, new RequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                SsjjHaiWaiParams data = new SsjjHaiWaiParams();
                try {
                    // The reply text in a is parsed as a JSON object with an int code. Only code 0
                    // reads result, and every requested key must be present there, since getString
                    // throws for a missing key.
                    JSONObject json = new JSONObject((String) responseInfo.a);
                    int code = json.getInt("code");
                    if (code == 0) {
                        JSONObject result = json.getJSONObject("result");
                        for (String key : keys) {
                            data.put(key, result.getString(key));
                        }
                    }
                    // Non-zero server codes pass through with an empty data object; msg is read
                    // with optString, so a reply without msg gives an empty string.
                    listener.onCallback(code, json.optString("msg"), data);
                } catch (JSONException e) {
                    // Unparseable text, a missing code or result, or a missing key all end here as
                    // code 1 with the parser's message; data may already hold keys read before the
                    // failure.
                    listener.onCallback(1, "bad answer: " + e.getMessage(), data);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // The transport error's a() is used as the code, but 0 is turned into 1, so a
                // failed request can never look like success.
                listener.onCallback(error.a() == 0 ? 1 : error.a(), msg, new SsjjHaiWaiParams());
            }
        });
    }
}
