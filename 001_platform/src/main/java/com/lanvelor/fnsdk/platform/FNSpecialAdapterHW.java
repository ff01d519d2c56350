/*
 * Routes named overseas-platform requests from the game to the Welvaren SDK singleton and turns
 * its answers into SsjjFNParams callbacks. init fills a shared static list of supported names.
 * isSurportApi checks a name against that list, and invoke moves to the UI thread and sends each
 * name to one private handler. Most handlers read hw_param_ keys from the params, call the SDK,
 * and answer the listener with 1 when the SDK code is 0 and with 0 for any other code, copying
 * result fields under new hw_param_ keys. The logging handlers only forward values to the SDK and
 * never answer the listener, and the Facebook calls all share the callback manager held by
 * FNAdapterHW.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSpecialAdapter;
import com.welvaren.facebook.FBFriend;
import com.welvaren.facebook.FBGetFriendsListCallback;
import com.welvaren.facebook.FBInviteFriendsCallback;
import com.welvaren.facebook.FBLeaderBoardsFriendsCallback;
import com.welvaren.facebook.FBShareCallback;
import com.welvaren.facebook.FBShareDoc;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.net.Welvaren;

import java.util.ArrayList;

/**
 * Subclasses inherit the dispatch below; because the name list is static, every instance in the
 * process shares one list.
 */
public abstract class FNSpecialAdapterHW extends SsjjFNSpecialAdapter {
    /**
     * Filled only by init with the names invoke understands. Each init call appends all 18 names
     * again, so a second call leaves duplicates; contains still gives the same answers.
     */
    protected static ArrayList<String> funcNameList = new ArrayList<String>();

    /**
     * Returns the list object itself, not a copy, so a caller that adds or removes names changes
     * what isSurportApi reports for every instance.
     */
    public static ArrayList<String> getFuncNameList() {
        return funcNameList;
    }

    @Override
    public boolean isSurportApi(String funcName) {
        // Until some instance's init has run, the list is empty and every name is reported as
        // unsupported.
        return funcNameList.contains(funcName);
    }

    @Override
    public void init(final Activity activity, SsjjFNAdapter fnAdapter) {
        super.init(activity, fnAdapter);

        // Each name added here has a matching branch in invoke. A new function needs both an entry
        // here and a branch there, or isSurportApi and invoke will disagree about it.
        funcNameList.add("hw_api_bindTempAccount");
        funcNameList.add("hw_api_uploadHeadImage");
        funcNameList.add("hw_api_getHeadImage");
        funcNameList.add("hw_api_getFBFriendList");
        funcNameList.add("hw_api_inviteFBfriends");
        funcNameList.add("hw_api_getFBfriendListWithAppInstall");
        funcNameList.add("hw_api_facebookShareAndLike");
        funcNameList.add("hw_api_storePraiseGuide");
        funcNameList.add("hw_api_isRewardedVideoAvailable");
        funcNameList.add("hw_api_showRewardedVideo");

        // These logging names lead to handlers that forward data to the SDK and never call the
        // listener.
        funcNameList.add("hw_api_logFinishGuide");
        funcNameList.add("hw_api_logPaySuccess");
        funcNameList.add("hw_api_loginServerLog");
        funcNameList.add("hw_api_eventLog");
        funcNameList.add("hw_api_eventAFLog");
        funcNameList.add("hw_api_eventFBLog");

        //废弃功能，保留接口
        funcNameList.add("hw_api_logFinishGuideFFA");
        funcNameList.add("hw_api_logFinishGuideSURVIVAL");
    }

    @Override
    public void invoke(final Activity activity, final String funcName, final SsjjFNParams params, final SsjjFNListener listener) {
        // runOnUiThread runs the block at once when the caller is already on the UI thread and
        // posts it otherwise, so every handler starts on the UI thread. invoke can return before
        // any SDK answer arrives.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // A name with no branch falls through silently: nothing is called and the listener
                // is never answered.
                if ("hw_api_bindTempAccount".equals(funcName)) {
                    bindTempAccount(activity, listener);

                } else if ("hw_api_uploadHeadImage".equals(funcName)) {
                    uploadHeadImage(activity, params, listener);

                } else if ("hw_api_getHeadImage".equals(funcName)) {
                    getHeadImage(activity, params, listener);

                } else if ("hw_api_getFBFriendList".equals(funcName)) {
                    getFBfriendsList(activity, params, listener);

                } else if ("hw_api_inviteFBfriends".equals(funcName)) {
                    inviteFBfriends(activity, params, listener);

                } else if ("hw_api_storePraiseGuide".equals(funcName)) {
                    storePraiseGuide(activity, params, listener);

                } else if ("hw_api_getFBfriendListWithAppInstall".equals(funcName)) {
                    getFBfriendListWithAppInstall(activity, params, listener);

                } else if ("hw_api_isRewardedVideoAvailable".equals(funcName)) {
                    isRewardedVideoAvailable(activity, params, listener);

                } else if ("hw_api_showRewardedVideo".equals(funcName)) {
                    showRewardedVideo(activity, params, listener);

                } else if ("hw_api_logFinishGuideFFA".equals(funcName)) {    //废弃的事件
                    logFinishGuideFFA(activity, params, listener);

                } else if ("hw_api_logFinishGuideSURVIVAL".equals(funcName)) {  //废弃的事件
                    logFinishGuideSURVIVAL(activity, params, listener);

                } else if ("hw_api_logFinishGuide".equals(funcName)) {
                    logFinishGuide(activity, params, listener);

                } else if ("hw_api_logPaySuccess".equals(funcName)) {
                    logPaySuccess(activity, params, listener);

                } else if ("hw_api_loginServerLog".equals(funcName)) {
                    loginServerLog(activity, params, listener);

                } else if ("hw_api_facebookShareAndLike".equals(funcName)) {
                    facebookShareAndLike(activity, params, listener);

                } else if ("hw_api_eventLog".equals(funcName)) {
                    // The three event-log handlers take no listener, so a listener passed with
                    // these names is ignored.
                    logEventLog(activity, params);

                } else if ("hw_api_eventAFLog".equals(funcName)) {
                    logEventAFLog(activity, params);

                } else if ("hw_api_eventFBLog".equals(funcName)) {
                    logEventFbLog(activity, params);

                }
            }
        });
    }


    /**
     * On SDK code 0 the listener gets 1 and the four bind fields; any other code gets 0 and empty
     * params. The toast is shown in both cases, even when listener is null.
     */
    private void bindTempAccount(final Activity activity, final SsjjFNListener listener) {
        Welvaren.getInstance().bindTmpAccount(activity, new SsjjHaiWaiListener() {
            @Override
            public void onCallback(int code, String msg, SsjjHaiWaiParams data) {
                if (code == 0) {
                    String userName = data.get("username");
                    String timestamp = data.get("timestamp");
                    String suid = data.get("suid");
                    String suidSignStr = data.get("suidSignStr");
                    Toast.makeText(activity, "bind success！", Toast.LENGTH_LONG).show();
                    if (listener != null) {
                        SsjjFNParams retData = new SsjjFNParams();
                        // The SDK result keys username, timestamp, suid and suidSignStr are
                        // renamed with the hw_param_bind_ prefix for the caller.
                        retData.put("hw_param_bind_username", userName);
                        retData.put("hw_param_bind_timestamp", timestamp);
                        retData.put("hw_param_bind_suid", suid);
                        retData.put("hw_param_bind_suidSignStr", suidSignStr);
                        listener.onCallback(1, "bind success", retData);
                    }
                } else {
                    Toast.makeText(activity, "bind fail", Toast.LENGTH_LONG).show();
                    if (listener != null) {
                        SsjjFNParams retData = new SsjjFNParams();
                        // The SDK's own msg is dropped here; callers always see the fixed text
                        // "bind fail".
                        listener.onCallback(0, "bind fail", retData);
                    }
                }
            }
        });
    }

    /**
     * params is read without a null check, so it must not be null.
     */
    private void uploadHeadImage(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
        // 传入的是想上传的头像文件在本地的路径
        String imagePath = params.get("hw_param_imagePath");

        // Only the path and the listener go to the upload; the activity is not passed.
        Welvaren.getInstance().uploadImage(imagePath, new SsjjHaiWaiListener() {
            @Override
            public void onCallback(int code, String msg, SsjjHaiWaiParams data) {
                LogUtil.i("上传结果，code: " + code + " ,msg: " + msg);
                if (code == 0) {
                    String imageId = data.get("imageId");
                    String imageUrl = data.get("url");
                    LogUtil.i("上传成功，imageId: " + imageId + " ,imageUrl: " + imageUrl);
                    if (listener != null) {
                        SsjjFNParams retData = new SsjjFNParams();
                        retData.put("hw_param_imageId", imageId);
                        retData.put("hw_param_imageUrl", imageUrl);
                        // Success carries an empty message, with the image id and URL under
                        // hw_param_ keys.
                        listener.onCallback(1, "", retData);
                    }

                } else {
                    if (listener != null) {
                        SsjjFNParams retData = new SsjjFNParams();
                        // Concatenating with an empty string keeps a null msg from reaching the
                        // listener as null: it arrives as the four-letter text "null".
                        listener.onCallback(0,  ""+msg, retData);
                    }
                }

            }
        });
    }

    private void getHeadImage(final Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
        String imageId = params.get("hw_param_imageId");

        Welvaren.getInstance().getImage(activity, imageId, new SsjjHaiWaiListener() {
            @Override
            public void onCallback(int code, final String msg, final SsjjHaiWaiParams data) {
                if (code == 0) {
                    // The answer is posted to the main looper so the listener runs on the UI
                    // thread, whichever thread the SDK calls back on. The image object is
                    // forwarded as is under hw_param_imageData.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Object bitMapObj = data.getObj("imageData");
                            if (listener != null) {
                                SsjjFNParams retData = new SsjjFNParams();
                                retData.putObj("hw_param_imageData", bitMapObj);
                                listener.onCallback(1, msg, retData);
                            }
                        }
                    });

                } else {
                    // Failure also goes through the main looper, so success and failure reach the
                    // listener on the same thread, both carrying the SDK message.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                SsjjFNParams retData = new SsjjFNParams();
                                listener.onCallback(0, msg, retData);
                            }
                        }
                    });
                }
            }
        });
    }


    private void getFBfriendsList(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
        // FNAdapterHW.mCallbackManager is the callback manager shared by every Facebook call in
        // this class.
        Welvaren.getInstance().getFBfriendsList(activity, FNAdapterHW.mCallbackManager, new FBGetFriendsListCallback() {
            @Override
            public void ongetListSuccess(ArrayList aryList) {
                // The raw list is treated as holding FBFriend objects. Another element type throws
                // ClassCastException in the loop below, and a null list throws at size().
                final ArrayList<FBFriend> list = aryList;
                ArrayList<SsjjFNParams> friendList = new ArrayList<SsjjFNParams>();
                LogUtil.i("friendList size is " + list.size());

                for (FBFriend friend : list) {
                    LogUtil.i("id: " + friend.id + " ,fbName: " + friend.fbName + " ,imageURL: " + friend.imageURL + " ,userId: " + friend.userId + " ,userName" + friend.userName);

                    // Each friend becomes its own params map with five hw_param_fb_friend_ keys.
                    // For example, a list of three friends yields three maps, in the same order,
                    // in friendList.
                    SsjjFNParams user = new SsjjFNParams();
                    user.put("hw_param_fb_friend_id", friend.id);
                    user.put("hw_param_fb_friend_fbName", friend.fbName);
                    user.put("hw_param_fb_friend_imageUrl", friend.imageURL);
                    user.put("hw_param_fb_friend_userId", friend.userId);
                    user.put("hw_param_fb_friend_userName", friend.userName);
                    friendList.add(user);
                }

                // An empty list still answers 1 with an empty friendList; only ongetListNull and
                // ongetListError give 0.
                if (listener != null) {
                    SsjjFNParams retData = new SsjjFNParams();
                    retData.putObj("hw_param_fb_friendlist", friendList);
                    listener.onCallback(1, "", retData);
                }
            }

            @Override
            public void ongetListNull() {
                if (listener != null) {
                    SsjjFNParams retData = new SsjjFNParams();
                    listener.onCallback(0, "", retData);
                }
            }

            @Override
            public void ongetListError() {
                if (listener != null) {
                    SsjjFNParams retData = new SsjjFNParams();
                    listener.onCallback(0, "", retData);
                }
            }
        });
    }

    /**
     * When the id list is missing, empty or not an ArrayList, the SDK is not called and the
     * listener is answered with failure.
     */
    private void inviteFBfriends(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {

        ArrayList<String> idsToInvite = null;
        try {
            // The cast checks only that the object is an ArrayList. Generic erasure means the
            // element types are not checked here. A null params throws inside the try and ends as
            // a null list, which is answered with failure.
            idsToInvite = (ArrayList<String>) params.getObj("hw_param_idsToInvite");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A list with entries, such as two ids, goes on to the SDK; a size of 0 is treated the
        // same as null.
        if (idsToInvite == null || idsToInvite.size() == 0) {
            LogUtil.i("idsToInvite is null");
            if (listener != null) {
                listener.onCallback(0, "", new SsjjFNParams());
            }
        } else {
            LogUtil.i("idsToInvite is not null");
            // The invite text is read without a check and passed to the SDK exactly as read.
            String inviteDoc = params.get("hw_param_inviteDoc");
            Welvaren.getInstance().inviteFBfriends(activity, idsToInvite, inviteDoc, FNAdapterHW.mCallbackManager, new FBInviteFriendsCallback() {
                @Override
                public void onSuccess() {
                    if (listener != null) {
                        SsjjFNParams retData = new SsjjFNParams();
                        listener.onCallback(1, "", retData);
                    }
                }

                @Override
                public void onFail() {
                    if (listener != null) {
                        SsjjFNParams retData = new SsjjFNParams();
                        listener.onCallback(0, "", retData);
                    }
                }
            });
        }

    }

    /**
     * params is not read. SDK code 0 answers 1; any other code answers 0 with the SDK message,
     * where a null msg becomes "null".
     */
    private void storePraiseGuide(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
        Welvaren.getInstance().storePraiseGuide(activity, new SsjjHaiWaiListener() {
            @Override
            public void onCallback(int code, String msg, SsjjHaiWaiParams data) {
                if (code == 0) {
                    if (listener != null) {
                        SsjjFNParams retData = new SsjjFNParams();
                        listener.onCallback(1, "", retData);
                    }
                } else {
                    if (listener != null) {
                        SsjjFNParams retData = new SsjjFNParams();
                        listener.onCallback(0, ""+msg, retData);
                    }
                }
            }
        });
    }

    private void getFBfriendListWithAppInstall(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
        // Same mapping as getFBfriendsList, with the same five keys per friend, but through the
        // SDK's query for friends who have the app installed and its leaderboard callback type.
        Welvaren.getInstance().getFBfriendsListWithAppInstall(activity, FNAdapterHW.mCallbackManager, new FBLeaderBoardsFriendsCallback() {
            @Override
            public void ongetListSuccess(ArrayList aryList) {
                final ArrayList<FBFriend> list = aryList;
                ArrayList<SsjjFNParams> friendList = new ArrayList<SsjjFNParams>();
                LogUtil.i("friendList size is " + list.size());

                for (FBFriend friend : list) {
                    LogUtil.i("id: " + friend.id + " ,fbName: " + friend.fbName + " ,imageURL: " + friend.imageURL + " ,userId: " + friend.userId + " ,userName" + friend.userName);

                    SsjjFNParams user = new SsjjFNParams();
                    user.put("hw_param_fb_friend_id", friend.id);
                    user.put("hw_param_fb_friend_fbName", friend.fbName);
                    user.put("hw_param_fb_friend_imageUrl", friend.imageURL);
                    user.put("hw_param_fb_friend_userId", friend.userId);
                    user.put("hw_param_fb_friend_userName", friend.userName);
                    friendList.add(user);
                }

                if (listener != null) {
                    SsjjFNParams retData = new SsjjFNParams();
                    retData.putObj("hw_param_fb_friendlist", friendList);
                    listener.onCallback(1, "", retData);
                }
            }

            @Override
            public void ongetListNull() {
                if (listener != null) {
                    SsjjFNParams retData = new SsjjFNParams();
                    listener.onCallback(0, "", retData);
                }
            }

            @Override
            public void ongetListError() {
                if (listener != null) {
                    SsjjFNParams retData = new SsjjFNParams();
                    listener.onCallback(0, "", retData);
                }
            }
        });
    }


    private void googleServiceConnect(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
    }

    private void googleServiceShowLeaderboards(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
    }

    private void googleServiceShowAchievements(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
    }

    private void googleServiceUnLockAchievement(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
    }

    private void googleServiceSubmitLeaderboardScore(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
    }

    private void googleServiceDisconnect(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
    }

    private void googleServiceCheckConnect(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
    }


    private void isRewardedVideoAvailable(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        // Answered synchronously, before this method returns: 1 when a video is available and 0
        // otherwise, always with empty params.
        boolean ret = Welvaren.getInstance().isRewardedVideoAvailable();
        if (listener != null) {
            listener.onCallback(ret ? 1 : 0, "", new SsjjFNParams());
        }
    }

    private void showRewardedVideo(Activity activity, final SsjjFNParams params, final SsjjFNListener listener) {
        // With null params no video is requested and the listener is never answered.
        if (params != null) {
            LogUtil.i("showRewardedVideo");
            // The placement name is taken from params. On code 0 the SDK's placement name,
            // placement id, reward name and reward amount come back under hw_param_video_ keys.
            Welvaren.getInstance().showRewardedVideo(params.get("hw_param_video_placementName"), new SsjjHaiWaiListener() {
                @Override
                public void onCallback(int code, String msg, SsjjHaiWaiParams data) {
                    // When listener is null, the SDK result is discarded.
                    if (listener != null) {
                        if (code == 0) {
                            SsjjFNParams retData = new SsjjFNParams();
                            retData.put("hw_param_video_placementName", data.get("placementName"));
                            retData.put("hw_param_video_placementId", data.get("placementId"));
                            retData.put("hw_param_video_rewardName", data.get("rewardName"));
                            retData.put("hw_param_video_rewardAmount", data.get("rewardAmount"));
                            listener.onCallback(1, "", retData);
                        } else {
                            listener.onCallback(0, "", new SsjjFNParams());
                        }
                    }
                }
            });
        }
    }

    @Deprecated
    private void logFinishGuideFFA(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        // The guide label is fixed here; params and listener are ignored.
        Welvaren.getInstance().finishGuideEvent(activity, "finish guide FFA");
    }

    @Deprecated
    private void logFinishGuideSURVIVAL(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        Welvaren.getInstance().finishGuideEvent(activity, "finish guide SURVIVAL");
    }

    private void logFinishGuide(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        // With null params the SDK receives the empty string as the content id.
        String contentId = "";
        if (params != null) {
            contentId = params.get("hw_param_logFinishGuide_contentId");
        }
        Welvaren.getInstance().finishGuideEvent(activity, contentId);
    }

    private void logPaySuccess(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        // Null params only logs an error. The purchase event is still sent, with an empty price.
        if (params == null) {
            LogUtil.e("Params can not be null!");
        }
        String price = "";
        if (params != null) {
            //传入当前流水的购买金额
            price = params.get("hw_param_log_money");
        }
        Welvaren.getInstance().purchaseEvent(activity, price);
    }

    private void loginServerLog(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        //游戏中对应的区服Id
        String serverId = params.get("hw_param_log_serverId");
        LogUtil.i("loginServerLog: " + serverId);
        Welvaren.getInstance().setServerId(serverId);
        Welvaren.getInstance().loginServerLog(activity, serverId);
    }


    private void logEventLog(Activity activity, SsjjFNParams params) {
        // Each event handler reads one key and forwards it to the matching SDK log call. params
        // must not be null, and no result is reported.
        String eventName = params.get("hw_param_log_eventName");
        Welvaren.getInstance().eventLog(activity, eventName);
    }

    private void logEventAFLog(Activity activity, SsjjFNParams params) {
        String eventName = params.get("hw_param_AF_eventName");
        Welvaren.getInstance().eventAFLog(activity, eventName);
    }

    private void logEventFbLog(Activity activity, SsjjFNParams params) {
        String eventName = params.get("hw_param_FB_eventName");
        Welvaren.getInstance().eventFbLog(activity, eventName);
    }

    /**
     * The config is read through reflection, so each field must be a public static String on
     * FNConfigEN. A missing class, a missing field, a non-String value or null params all land in
     * the catch block. In that case the listener is answered with failure.
     */
    private void facebookShareAndLike(final Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
        // params is read inside the try, so null params also ends in the failure callback below.
        try {
            FBShareDoc fbShareDoc = new FBShareDoc();
            String roleId = params.get("hw_param_fb_roleId");
            String serverId = params.get("hw_param_fb_serverId");

            // 通过反射从 FNConfigEN 读取分享与点赞配置
            Class<?> fnConfigEnClass = Class.forName("com.lanvelor.fnsdk.platform.FNConfigEN");
            String facebookPageId = (String) fnConfigEnClass.getField("facebookPageId").get(null);
            String likeLink = (String) fnConfigEnClass.getField("facebookLikeLink").get(null);
            String docImagePath = (String) fnConfigEnClass.getField("facebookShareImageUrl").get(null);
            String shareLink = (String) fnConfigEnClass.getField("facebookShareLink").get(null);
            // Only the image URL and link are set on the share document. The page id and like link
            // go to the SDK as separate arguments, together with the role and server ids.
            fbShareDoc.imageUrl = docImagePath;
            fbShareDoc.link = shareLink;

            // An exception thrown by this SDK call itself, not only by the reflection above, is
            // also caught below and answered as failure.
            Welvaren.getInstance().facebookShareAndLike(activity, fbShareDoc, FNAdapterHW.mCallbackManager,
                    facebookPageId, likeLink, roleId, serverId, new FBShareCallback() {
                        @Override
                        public void onShareSuccess() {
                            LogUtil.i("分享成功...");
                            if (listener != null) {
                                listener.onCallback(1, "", new SsjjFNParams());
                            }
                        }

                        @Override
                        public void onShareFail() {
                            LogUtil.i("分享失败...");
                            if (listener != null) {
                                listener.onCallback(0, "", new SsjjFNParams());
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("分享反射失败...");
            if (listener != null) {
                // This answer is the same as onShareFail, so callers cannot tell a config error
                // from a failed share.
                listener.onCallback(0, "", new SsjjFNParams());
            }
        }
    }
}
