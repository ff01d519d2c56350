/*
 * Exercises FNSpecialAdapter end to end under Robolectric. setUp starts a fresh SdkServer for each
 * test, points ServerConfig.baseUrl at it and inits the adapter on a real Activity. Tests call
 * functions by name through call, which invokes the adapter with the shared listener and uses
 * await to wait until a new Answer is appended to answers. Answers use the adapter's codes, where
 * 1 means success and 0 means failure. Static lists in the stubs package outlive a test, so each
 * test clears the ones it relies on.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.welvaren.facebook.FBFriend;
import com.welvaren.sdk.ServerConfig;
import com.welvaren.sdk.base.login.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.Facebook;
import stubs.RewardedVideo;
import stubs.SdkServer;
import stubs.Tracker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FNSpecialAdapterTest {
    private SdkServer server;
    private Activity activity;
    private FNSpecialAdapter adapter;
    /**
     * Every answer, in arrival order; call finds its own answer by recording the list size before
     * invoking.
     */
    private final List<Answer> answers = new ArrayList<Answer>();
    /**
     * One listener is shared by all calls, so answers from different calls land in the same list.
     */
    private final SsjjFNListener listener = (code, msg, params) -> answers.add(new Answer(code, msg, params));

    static class Answer {
        final int code;
        final String msg;
        final SsjjFNParams params;

        Answer(int code, String msg, SsjjFNParams params) {
            this.code = code;
            this.msg = msg;
            this.params = params;
        }
    }

    /**
     * A fresh server per test, with baseUrl pointed at it before the adapter is created and used.
     */
    @Before
    public void setUp() throws IOException {
        server = new SdkServer(0);
        ServerConfig.baseUrl = server.url();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FNAdapterHW fnAdapter = new FNAdapterHW();
        adapter = new FNSpecialAdapter();
        adapter.init(activity, fnAdapter);
        // Facebook.friends is static, so friends added by an earlier test would otherwise leak in.
        Facebook.friends.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls for up to 10 seconds. Idling the main looper runs posted callbacks, and the 10 ms
     * sleep leaves time for request threads. A condition still false at the end fails with "no
     * answer".
     */
    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    /**
     * Takes alternating keys and values: params("a", "1", "b", list) stores a and b with putObj,
     * so values need not be strings. An odd count throws ArrayIndexOutOfBoundsException.
     */
    private static SsjjFNParams params(Object... keysAndValues) {
        SsjjFNParams params = new SsjjFNParams();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.putObj((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    /**
     * Returns the first answer after the invoke; any later answers from the same call stay in
     * answers for tests that read them.
     */
    private Answer call(String funcName, SsjjFNParams params) {
        int before = answers.size();
        adapter.invoke(activity, funcName, params, listener);
        await(() -> answers.size() > before);
        return answers.get(before);
    }

    /**
     * Walks the view tree breadth first by appending children to the list being iterated, then
     * keeps only views of the given type. index counts in that order and throws if too few views
     * match.
     */
    private static <T extends View> T find(View root, Class<T> type, int index) {
        List<View> found = new ArrayList<View>(Arrays.asList(root));
        for (int i = 0; i < found.size(); i++) {
            if (found.get(i) instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) found.get(i)).getChildCount(); c++) {
                    found.add(((ViewGroup) found.get(i)).getChildAt(c));
                }
            }
        }
        found.removeIf(view -> !type.isInstance(view));
        return type.cast(found.get(index));
    }

    @Test
    public void onlyTheRegisteredNamesAreSupportedAndOnlyAfterInit() {
        // The name list is static and filled by init, so it is cleared first to show that a fresh
        // adapter supports nothing until init registers the 18 names.
        FNSpecialAdapterHW.getFuncNameList().clear();
        FNSpecialAdapter fresh = new FNSpecialAdapter();
        assertFalse(fresh.isSurportApi("hw_api_bindTempAccount"));
        fresh.init(activity, new FNAdapterHW());
        assertEquals(18, FNSpecialAdapterHW.getFuncNameList().size());
        for (String name : FNSpecialAdapterHW.getFuncNameList()) {
            assertTrue(name, fresh.isSurportApi(name));
        }
        // A name outside the registered list stays unsupported after init.
        assertFalse(fresh.isSurportApi("hw_api_login"));
    }

    @Test
    public void theGuestAccountBindsOnce() {
        // Binding a guest answers 1, shows a toast and returns four non-empty fields, each read
        // under the hw_param_bind_ prefix.
        Answer bound = call("hw_api_bindTempAccount", null);
        assertEquals(1, bound.code);
        assertEquals("bind success！", ShadowToast.getTextOfLatestToast());
        for (String key : Arrays.asList("username", "timestamp", "suid", "suidSignStr")) {
            assertFalse(key, bound.params.get("hw_param_bind_" + key).isEmpty());
        }
        // The same guest cannot bind twice: the second call answers 0 with "bind fail".
        Answer again = call("hw_api_bindTempAccount", null);
        assertEquals(Arrays.asList(0, "bind fail"), Arrays.asList(again.code, again.msg));
    }

    @Test
    public void aHeadImageUploadsAndComesBack() throws IOException {
        File file = File.createTempFile("head", ".png");
        FileOutputStream out = new FileOutputStream(file);
        // A 7 by 5 PNG is written so that the downloaded Bitmap's size can prove the round trip.
        Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Answer uploaded = call("hw_api_uploadHeadImage", params("hw_param_imagePath", file.getPath()));
        assertEquals(1, uploaded.code);
        String imageId = uploaded.params.get("hw_param_imageId");
        // The returned url must be the server's image/get address for the returned id.
        assertEquals(server.url() + "image/get?image_id=" + imageId, uploaded.params.get("hw_param_imageUrl"));

        Bitmap image = (Bitmap) call("hw_api_getHeadImage", params("hw_param_imageId", imageId)).params.getObj("hw_param_imageData");
        assertEquals(Arrays.asList(7, 5), Arrays.asList(image.getWidth(), image.getHeight()));

        // An unknown image id answers 0.
        assertEquals(0, call("hw_api_getHeadImage", params("hw_param_imageId", "404")).code);
        // A missing file fails before any request, with the path in the message.
        Answer missing = call("hw_api_uploadHeadImage", params("hw_param_imagePath", file.getPath() + ".gone"));
        assertEquals(0, missing.code);
        assertTrue(missing.msg.contains(".gone"));
    }

    @Test
    public void friendListsAnswerEveryFriendOrOnlyThePlayers() {
        // With Facebook.friends cleared in setUp, the list call answers 0 rather than returning an
        // empty list.
        assertEquals(0, call("hw_api_getFBFriendList", null).code);
        Facebook.friends.add(new FBFriend("f1", "Ann", "https://pic.example/f1", "u1", "ann_game"));
        Facebook.friends.add(new FBFriend("f2", "Bob", "https://pic.example/f2", null, null));

        // The full list keeps both friends in insertion order, so index 1 is f2, which has no game
        // account.
        List<?> all = (List<?>) call("hw_api_getFBFriendList", null).params.getObj("hw_param_fb_friendlist");
        assertEquals(2, all.size());
        assertEquals("https://pic.example/f2", ((SsjjFNParams) all.get(1)).get("hw_param_fb_friend_imageUrl"));
        // Only f1 has a userId, so it alone appears, with its Facebook id, game user id and game
        // name under separate keys.
        List<?> players = (List<?>) call("hw_api_getFBfriendListWithAppInstall", null).params.getObj("hw_param_fb_friendlist");
        assertEquals(1, players.size());
        SsjjFNParams player = (SsjjFNParams) players.get(0);
        assertEquals(Arrays.asList("f1", "u1", "ann_game"), Arrays.asList(player.get("hw_param_fb_friend_id"),
                player.get("hw_param_fb_friend_userId"), player.get("hw_param_fb_friend_userName")));
    }

    @Test
    public void invitesSucceedForKnownFriendsOnly() {
        Facebook.friends.add(new FBFriend("f1", "Ann", "", null, null));
        String doc = "Come and play";
        // Inviting only the known f1 succeeds; adding the unknown f9, or giving no ids and no
        // text, answers 0.
        assertEquals(1, call("hw_api_inviteFBfriends", params("hw_param_idsToInvite", new ArrayList<String>(Arrays.asList("f1")), "hw_param_inviteDoc", doc)).code);
        assertEquals(0, call("hw_api_inviteFBfriends", params("hw_param_idsToInvite", new ArrayList<String>(Arrays.asList("f1", "f9")), "hw_param_inviteDoc", doc)).code);
        assertEquals(0, call("hw_api_inviteFBfriends", params("hw_param_idsToInvite", new ArrayList<String>())).code);
    }

    @Test
    public void shareAndLikeUseTheGamesFacebookSettings() {
        // Makes startActivity throw ActivityNotFoundException when nothing resolves the intent.
        shadowOf(activity.getApplication()).checkActivities(true);
        SsjjFNParams role = params("hw_param_fb_roleId", "r1", "hw_param_fb_serverId", "s1");
        // The share-and-like call opens a dialog instead of answering, so the test waits for the
        // dialog to appear.
        adapter.invoke(activity, "hw_api_facebookShareAndLike", role, listener);
        await(() -> ShadowDialog.getLatestDialog() != null);
        // The first Button in the dialog's view tree starts the like step, whose WebView must load
        // FNConfigEN.facebookLikeLink.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class, 0).performClick();
        WebView web = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class, 0);
        assertEquals(FNConfigEN.facebookLikeLink, shadowOf(web).getLastLoadedUrl());

        // The first dialog is kept so the wait below can tell the second dialog apart from it.
        Dialog liked = ShadowDialog.getLatestDialog();
        adapter.invoke(activity, "hw_api_facebookShareAndLike", role, listener);
        await(() -> ShadowDialog.getLatestDialog() != liked);
        // The second Button shares. The like step added no answer, so the share's answer is the
        // first entry in answers.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class, 1).performClick();
        assertEquals(1, answers.get(0).code);
        // The server records the share under roleId@serverId, here r1@s1, and that record may land
        // after the answer.
        await(() -> server.shareTimes.containsKey("r1@s1"));
    }

    @Test
    public void theStorePageOpensWhereAnAppCanShowIt() {
        // With activity checks on and nothing registered, the market intent has no handler, so the
        // answer is 0 with a message.
        shadowOf(activity.getApplication()).checkActivities(true);
        Answer none = call("hw_api_storePraiseGuide", null);
        assertEquals(0, none.code);
        assertFalse(none.msg.isEmpty());

        // Registering an activity for exactly this market intent gives it a handler, so the call
        // answers 1 and the started intent carries the page Uri.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "StoreActivity";
        Uri page = Uri.parse("market://details?id=" + activity.getPackageName());
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), store);
        assertEquals(1, call("hw_api_storePraiseGuide", null).code);
        assertEquals(page, shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void rewardedVideosNeedALoadedPlacement() {
        // Nothing is loaded yet, so availability answers 0 until RewardedVideo.load adds a
        // placement.
        assertEquals(0, call("hw_api_isRewardedVideoAvailable", null).code);
        RewardedVideo.load("level_end", "p7", "gems", "30");
        assertEquals(1, call("hw_api_isRewardedVideoAvailable", null).code);

        // The answer echoes the placement name and adds the loaded id, reward name and amount,
        // here p7, gems and 30.
        Answer shown = call("hw_api_showRewardedVideo", params("hw_param_video_placementName", "level_end"));
        assertEquals(1, shown.code);
        assertEquals(Arrays.asList("level_end", "p7", "gems", "30"), Arrays.asList(shown.params.get("hw_param_video_placementName"),
                shown.params.get("hw_param_video_placementId"), shown.params.get("hw_param_video_rewardName"),
                shown.params.get("hw_param_video_rewardAmount")));
        // A placement name that was never loaded answers 0.
        assertEquals(0, call("hw_api_showRewardedVideo", params("hw_param_video_placementName", "shop")).code);
    }

    @Test
    public void eventsReachTheTrackerAndFacebookAndTheServerLogsTheLogin() {
        // The event lists are static, so they are cleared to make the expected arrays exact.
        Tracker.events.clear();
        Facebook.events.clear();
        // No await follows these calls: the assertions read the lists straight away, so the events
        // must be recorded during invoke.
        adapter.invoke(activity, "hw_api_logFinishGuide", params("hw_param_logFinishGuide_contentId", "tutorial"), listener);
        adapter.invoke(activity, "hw_api_logFinishGuideFFA", null, listener);
        adapter.invoke(activity, "hw_api_logPaySuccess", params("hw_param_log_money", "99"), listener);
        adapter.invoke(activity, "hw_api_eventLog", params("hw_param_log_eventName", "level_5"), listener);
        adapter.invoke(activity, "hw_api_eventAFLog", params("hw_param_AF_eventName", "af_only"), listener);
        adapter.invoke(activity, "hw_api_eventFBLog", params("hw_param_FB_eventName", "fb_only"), listener);
        // The finish-guide call without params is logged with "finish guide FFA" as its value; the
        // AF event reaches only Tracker and the FB event only Facebook.
        assertArrayEquals(new String[][]{{"finish_guide", "tutorial"}, {"finish_guide", "finish guide FFA"}, {"purchase", "99"},
                {"level_5", null}, {"af_only", null}}, Tracker.events.toArray());
        assertArrayEquals(new String[][]{{"finish_guide", "tutorial"}, {"finish_guide", "finish guide FFA"}, {"purchase", "99"},
                {"level_5", null}, {"fb_only", null}}, Facebook.events.toArray());

        // The login log has no answer to wait for, so the test polls server.logins and expects the
        // logged-in uid joined to the server id with @.
        adapter.invoke(activity, "hw_api_loginServerLog", params("hw_param_log_serverId", "s3"), listener);
        await(() -> !server.logins.isEmpty());
        assertEquals(LoginManager.getInstance().getUser().uid + "@s3", server.logins.get(0));
    }
}
