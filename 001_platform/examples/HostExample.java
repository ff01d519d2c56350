/*
 * Drives the overseas special adapter the way a host game would. It starts a local SdkServer,
 * points ServerConfig.baseUrl at it, and seeds the Facebook friend list and one rewarded video
 * placement. It then creates FNAdapterHW before FNSpecialAdapter.init. Each call goes through the
 * private invoke helper, which counts outstanding answers in pending and prints the code, the
 * message and the requested keys when the listener fires. The run ends only after every counted
 * answer has arrived and the server has recorded a login.
 */
import android.app.Activity;
import android.os.Looper;

import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.platform.FNAdapterHW;
import com.lanvelor.fnsdk.platform.FNSpecialAdapter;
import com.welvaren.facebook.FBFriend;
import com.welvaren.sdk.ServerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.Facebook;
import stubs.RewardedVideo;
import stubs.SdkServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Example: does the game framework's part. It starts the SDK's backend on this machine, creates the
 * platform adapters, inits the special adapter and invokes a few functions, printing each answer.
 * Runs on Robolectric: see README.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    /**
     * Answers still awaited; invoke raises it before each call and its listener lowers it, so the
     * final loop knows when every printed answer is in.
     */
    private int pending = 0;

    @Test
    public void run() throws Exception {
        SdkServer server = new SdkServer(0);
        // Requests read ServerConfig.baseUrl when they are sent, so it must point at this server
        // before the first invoke.
        ServerConfig.baseUrl = server.url();
        // Friend 1001 carries a game user id and name, so it counts as a player; friend 1002 has
        // nulls for both and appears only in the full friend list.
        Facebook.friends.add(new FBFriend("1001", "Ann", "https://pic.example/1001", "52001", "ann"));
        Facebook.friends.add(new FBFriend("1002", "Bob", "https://pic.example/1002", null, null));
        // Loads the placement that hw_api_showRewardedVideo asks for below; the adapter test reads
        // the last three values back as placement id, reward name and reward amount.
        RewardedVideo.load("daily_bonus", "p1", "gold", "50");

        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        FNAdapterHW fnAdapter = new FNAdapterHW();
        FNSpecialAdapter adapter = new FNSpecialAdapter();
        adapter.init(game, fnAdapter);
        System.out.println("supports hw_api_getFBFriendList: " + adapter.isSurportApi("hw_api_getFBFriendList"));

        invoke(adapter, game, "hw_api_bindTempAccount", new SsjjFNParams(), "hw_param_bind_username", "hw_param_bind_suid");
        invoke(adapter, game, "hw_api_getFBFriendList", new SsjjFNParams());
        SsjjFNParams video = new SsjjFNParams();
        video.put("hw_param_video_placementName", "daily_bonus");
        invoke(adapter, game, "hw_api_showRewardedVideo", video, "hw_param_video_rewardName", "hw_param_video_rewardAmount");
        SsjjFNParams image = new SsjjFNParams();
        image.put("hw_param_imageId", "7");
        invoke(adapter, game, "hw_api_getHeadImage", image);

        SsjjFNParams login = new SsjjFNParams();
        login.put("hw_param_log_serverId", "s1");
        // This call passes a null listener, so pending does not count it and the loop below waits
        // on server.logins instead.
        adapter.invoke(game, "hw_api_loginServerLog", login, null);
        // Idling the main looper runs callbacks posted to it, and the short sleep gives request
        // threads time. Both conditions are needed because the login log gives no answer to wait
        // for.
        while (pending > 0 || server.logins.isEmpty()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println("server logins: " + server.logins);
        server.stop();
    }

    private void invoke(FNSpecialAdapter adapter, Activity game, final String funcName, SsjjFNParams params, final String... keys) {
        pending++;
        adapter.invoke(game, funcName, params, new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams data) {
                StringBuilder answer = new StringBuilder(funcName + ": code " + code + " " + msg);
                for (String key : keys) {
                    answer.append(", ").append(key).append("=").append(data.get(key));
                }
                // Only friend-list answers carry hw_param_fb_friendlist; it is read as a List of
                // SsjjFNParams and each friend's fbName is appended.
                Object friends = data.getObj("hw_param_fb_friendlist");
                if (friends != null) {
                    for (Object friend : (List<?>) friends) {
                        answer.append(", friend ").append(((SsjjFNParams) friend).get("hw_param_fb_friend_fbName"));
                    }
                }
                System.out.println(answer);
                pending--;
            }
        });
    }
}
