/*
 * Robolectric tests for FBShareAndLike that run against a local SdkServer whose address replaces
 * ServerConfig.baseUrl. Each test opens the popup through open, which waits for a new dialog
 * because the popup is shown asynchronously. It then finds the buttons by position and checks the
 * enabled state, the results list, the locally stored share time and the server's shareTimes map.
 * tearDown dismisses the popup and stops the server, so no dialog or server carries into the next
 * test.
 */
package com.welvaren.sdk.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.welvaren.facebook.FBShareCallback;
import com.welvaren.facebook.FBShareDoc;
import com.welvaren.sdk.ServerConfig;
import com.welvaren.util.SpStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import stubs.SdkServer;

import static com.welvaren.sdk.TestSupport.await;
import static com.welvaren.sdk.TestSupport.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FBShareAndLikeTest {
    private SdkServer server;
    private Activity activity;
    /**
     * Records callback outcomes in order, so a test can compare the whole sequence, such as
     * exactly one "success".
     */
    private final List<String> results = new ArrayList<String>();
    private final FBShareCallback callback = new FBShareCallback() {
        @Override
        public void onShareSuccess() {
            results.add("success");
        }

        @Override
        public void onShareFail() {
            results.add("fail");
        }
    };

    @Before
    public void setUp() throws IOException {
        server = new SdkServer(0);
        ServerConfig.baseUrl = server.url();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The popup is released first because one still showing would make the next test's open
        // call change nothing, as the last test shows.
        FBShareAndLike.dismissAndRelease();
        server.stop();
    }

    private Dialog open(String link, String roleId) {
        // Captures the latest dialog before the call so await can tell when a new one appears.
        final Dialog before = ShadowDialog.getLatestDialog();
        FBShareDoc doc = new FBShareDoc();
        doc.link = link;
        // Page id "123" and the page URL are what the like test expects to be opened. The role and
        // server ids form the server's key, so r1 and s1 give r1@s1.
        FBShareAndLike.showShareAndLikeDialog(activity, doc, CallbackManager.Factory.create(), "123",
                "https://fb.example/game", roleId, "s1", callback);
        await(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    private static Button like(Dialog dialog) {
        // Index 0 is like and index 1 is share, because the dialog adds them in that order.
        return views(dialog.getWindow().getDecorView(), Button.class).get(0);
    }

    private static Button share(Dialog dialog) {
        return views(dialog.getWindow().getDecorView(), Button.class).get(1);
    }

    @Test
    public void shareIsOnUntilTheRoleSharesThenTheServerReadsItAsToday() {
        Dialog dialog = open("https://game.example/share", "r1");
        assertTrue(share(dialog).isEnabled());

        share(dialog).performClick();
        assertEquals(Arrays.asList("success"), results);
        assertFalse(dialog.isShowing());
        // The stored value is in Unix seconds, and the check allows five seconds between the share
        // and this assertion.
        String local = SpStorage.getString(activity, "time_record", "suc_share_time", null);
        assertEquals(System.currentTimeMillis() / 1000, Long.parseLong(local), 5);
        await(() -> server.shareTimes.containsKey("r1@s1"));

        // Without the local record, the server's answer alone turns the share off.
        activity.getSharedPreferences("time_record", 0).edit().clear().commit();
        Button again = share(open("https://game.example/share", "r1"));
        assertFalse(again.isEnabled());
        assertEquals("Shared today", again.getText().toString());
    }

    @Test
    public void withoutAGoodServerAnswerTheLocalRecordDecides() {
        // A local share time of now marks today as shared.
        SpStorage.putString(activity, "time_record", "suc_share_time", String.valueOf(System.currentTimeMillis() / 1000));
        // No role id: the server answers a non-zero code.
        assertFalse(share(open("https://game.example/share", null)).isEnabled());
        FBShareAndLike.dismissAndRelease();

        // With the server stopped and no local record, nothing says today was shared, so sharing
        // is on.
        server.stop();
        activity.getSharedPreferences("time_record", 0).edit().clear().commit();
        assertTrue(share(open("https://game.example/share", "r1")).isEnabled());

        // Both bodies must parse to null: the first is not JSON, and the second is the code-0
        // shape shown here.
        assertNull(new FBShareAndLike.ResTimeEntry().parse("<html>busy</html>"));
        assertNull(new FBShareAndLike.ResTimeEntry().parse("{\"code\":0,\"result\":{\"time\":5}}"));
    }

    @Test
    public void aShareBeforeTodaysMidnightMakesANewDay() {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        long now = System.currentTimeMillis() / 1000;
        long today = midnight.getTimeInMillis() / 1000;
        // A last share at 0 counts as a new day; a share one minute before today's midnight is a
        // new day, and one minute after is not.
        assertTrue(FBShareAndLike.isNewDay(now, 0));
        assertTrue(FBShareAndLike.isNewDay(now, today - 60));
        assertFalse(FBShareAndLike.isNewDay(now, today + 60));

        // The server's time decides, not the device's.
        midnight.add(Calendar.DAY_OF_MONTH, -3);
        midnight.set(Calendar.HOUR_OF_DAY, 12);
        long noonThreeDaysAgo = midnight.getTimeInMillis() / 1000;
        // The first argument is the current time. A day after now is a new day relative to now,
        // while noon three days ago plus a minute is the same day as that noon, even though the
        // device's today has moved on.
        assertTrue(FBShareAndLike.isNewDay(now + 24 * 60 * 60, now));
        assertFalse(FBShareAndLike.isNewDay(noonThreeDaysAgo + 60, noonThreeDaysAgo));
    }

    @Test
    public void likeOpensTheAppPageOrElseTheLinkAndCloses() {
        // Makes startActivity throw when no activity resolves an intent, so while the Facebook app
        // is absent the like button has to fall back to the web page.
        shadowOf(activity.getApplication()).checkActivities(true);
        Dialog dialog = open("https://game.example/share", "r1");
        like(dialog).performClick();
        assertFalse(dialog.isShowing());
        WebView web = views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class).get(0);
        assertEquals("https://fb.example/game", shadowOf(web).getLastLoadedUrl());

        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.facebook.katana";
        app.activityInfo.name = "PageActivity";
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/123"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(page, app);
        dialog = open("https://game.example/share", "r1");
        like(dialog).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("fb://page/123", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void aShareWithoutALinkFailsAndCloses() {
        // With an empty link the share reports "fail", and the popup still closes.
        Dialog dialog = open("", "r1");
        share(dialog).performClick();
        assertEquals(Arrays.asList("fail"), results);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aCallWhileTheDialogShowsChangesNothing() {
        Dialog dialog = open("https://game.example/share", "r1");
        // A second call while the first popup shows must leave that popup and its r1 and s1 ids in
        // place, so r2@s2 never reaches the server.
        FBShareAndLike.showShareAndLikeDialog(activity, new FBShareDoc(), null, "9", "", "r2", "s2", null);
        assertSame(dialog, ShadowDialog.getLatestDialog());

        share(dialog).performClick();
        assertEquals(Arrays.asList("success"), results);
        await(() -> server.shareTimes.containsKey("r1@s1"));
        assertFalse(server.shareTimes.containsKey("r2@s2"));
    }
}
