/*
 * Tests the common-API video loader end to end against a mock ad server and Robolectric's shadow
 * media player. Each test launches the app, answers ad requests with a video material whose URLs
 * sit under the configured server address, and registers media info for its video URL. The class
 * is itself the loader's delegate and logs each callback as a string that tests poll and compare
 * in order. Helpers load an ad, fire the surface's created callbacks by hand, and read the
 * loader's static media player by reflection.
 */
package com.telnodex.zyagcommonapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import com.telnodex.zyadaggregate.ZYAdAggregate;
import com.telnodex.zyadaggregate.thirdparty.ZYAGInitializer;

import org.brinetro.numberchain.R;
import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.TestApp;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

/** The common-API video ad against the ad server of the settings. */
@RunWith(RobolectricTestRunner.class)
public class ZYAGCommonApiVideoTest implements ZYAGCommonApiVideoLoader.Delegate {
    /**
     * A copy-on-write list, since callbacks can arrive off the test thread while the test polls
     * and reads it.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private ActivityController<AppActivity> controller;
    private AppActivity app;
    private TestApp.AdServer adServer;
    private String base;

    @Before
    public void start() throws Exception {
        controller = TestApp.launch();
        app = controller.get();
        adServer = new TestApp.AdServer();
        // Ad URLs are built from this address, so the click report in the answer reaches the mock
        // server.
        base = ZYAdAggregate.instance().serverUrl;
        adServer.adResponse = ad("video");
        // MediaInfo(10000, 100) makes the video 10000 ms long with 100 ms of preparation, the
        // times the play test steps through.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(base + "v.mp4")), new ShadowMediaPlayer.MediaInfo(10000, 100));
    }

    @After
    public void stop() throws Exception {
        adServer.server.shutdown();
    }

    /**
     * Builds a success answer (code 0) with the given material type; the load test shows "image"
     * is rejected.
     */
    private MockResponse ad(String material) {
        return new MockResponse().setBody("{\"code\":0,\"data\":{\"material\":\"" + material + "\",\"videoUrl\":\"" + base
                + "v.mp4\",\"title\":\"<b>Chain</b>\",\"endTitle\":\"Play now\",\"endButton\":\"Get\",\"iconUrl\":\"" + base
                + "icon.png\",\"link\":\"https://example.org/app\",\"clickReports\":[\"" + base + "report/click\"]}}");
    }

    private ZYAGCommonApiVideoLoader loaded() throws Exception {
        // Counting events first makes the wait end on this load's own callback and not an earlier
        // one.
        int before = events.size();
        ZYAGCommonApiVideoLoader loader = ZYAGCommonApi.createVideoLoader("video_reward");
        loader.loadVideo(app, this);
        TestApp.waitFor(() -> events.size() > before);
        // Robolectric creates no real surface, so each registered callback gets surfaceCreated by
        // hand before the loader is returned.
        SurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(app.findViewById(R.id.surfaceView))).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : ((ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return loader;
    }

    private static MediaPlayer player() throws Exception {
        // The field is static, hence the null receiver; it reads null once the ad has been closed.
        Field field = ZYAGCommonApiVideoLoaderImp.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(null);
    }

    private int visibility(int id) {
        return app.findViewById(id).getVisibility();
    }

    @Test
    public void loadVideoAsksTheServerOnceAndReportsTheAnswer() throws Exception {
        ZYAGCommonApiVideoLoader loader = loaded();
        HttpUrl request = adServer.await("/api/ad").getRequestUrl();
        assertEquals("video_reward", request.queryParameter("symbol"));
        assertEquals(List.of("success"), events);
        // The video's container stays invisible until play.
        assertEquals(View.INVISIBLE, ((View) app.findViewById(R.id.surfaceView).getParent()).getVisibility());
        // A second loadVideo on the same loader adds no event and no request: the final count of
        // /api/ad requests is 3, one per fresh loader.
        loader.loadVideo(app, this);
        // A nonzero code fails the load with the server's msg text as the error.
        adServer.adResponse = new MockResponse().setBody("{\"code\":1,\"msg\":\"no ad\"}");
        ZYAGCommonApi.createVideoLoader("video_reward").loadVideo(app, this);
        TestApp.waitFor(() -> events.size() == 2);
        adServer.adResponse = ad("image");
        ZYAGCommonApi.createVideoLoader("video_reward").loadVideo(app, this);
        TestApp.waitFor(() -> events.size() == 3);
        assertEquals(List.of("success", "fail:no ad", "fail:不支持此素材类型"), events);
        assertEquals(3, adServer.requests.stream().filter(r -> r.getPath().startsWith("/api/ad")).count());
    }

    @Test
    public void playVideoShowsTheAdThenTheEndCard() throws Exception {
        ZYAGCommonApiVideoLoader loader = loaded();
        loader.playVideo(app);
        // The loading spinner shows until the 100 ms preparation set in start has passed.
        assertEquals(View.VISIBLE, visibility(R.id.video_loading_progress));
        TestApp.idle(100);
        assertEquals(View.GONE, visibility(R.id.video_loading_progress));
        assertEquals(View.VISIBLE, visibility(R.id.api_video_reward_bar));
        // The title's HTML tags are dropped: <b>Chain</b> is shown as Chain.
        assertEquals("Chain", ((TextView) app.findViewById(R.id.api_reward_ad_appname)).getText().toString());
        assertEquals("Play now", ((TextView) app.findViewById(R.id.api_completion_comment_vertical)).getText().toString());
        assertEquals("Get", ((TextView) app.findViewById(R.id.api_reward_ad_download)).getText().toString());
        // The skip button stays hidden for the first 5000 ms of the 10000 ms video.
        assertEquals(View.INVISIBLE, visibility(R.id.api_video_skip_ad_btn));
        TestApp.idle(5000);
        assertEquals(View.VISIBLE, visibility(R.id.api_video_skip_ad_btn));
        TestApp.idle(5000);
        // At 10000 ms the video ends and the end card with its close button replaces the reward
        // bar.
        assertEquals(View.VISIBLE, visibility(R.id.api_video_reward_completion));
        assertEquals(View.VISIBLE, visibility(R.id.api_video_ad_close));
        assertEquals(View.GONE, visibility(R.id.api_video_reward_bar));
        // Unloading clears this ad before the next part loads the same URL with an error in it.
        loader.unload();

        ShadowMediaPlayer.MediaInfo broken = new ShadowMediaPlayer.MediaInfo(10000, 100);
        // The error is due 1000 ms in; after 1100 ms the skip button shows and no end card
        // appears, so an error does not count as completion.
        broken.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(base + "v.mp4")), broken);
        loaded().playVideo(app);
        TestApp.idle(1100);
        assertEquals(View.VISIBLE, visibility(R.id.api_video_skip_ad_btn));
        assertEquals(View.GONE, visibility(R.id.api_video_reward_completion));
    }

    @Test
    public void muteSkipCloseAndClicks() throws Exception {
        loaded().playVideo(app);
        TestApp.idle(5000);
        // Unmute sets volume 1 and swaps in the mute button; mute sets 0 and swaps back.
        app.findViewById(R.id.api_video_ad_unmute).performClick();
        assertEquals(1f, shadowOf(player()).getLeftVolume(), 0);
        assertEquals(View.VISIBLE, visibility(R.id.api_video_ad_mute));
        app.findViewById(R.id.api_video_ad_mute).performClick();
        assertEquals(0f, shadowOf(player()).getLeftVolume(), 0);
        assertEquals(View.VISIBLE, visibility(R.id.api_video_ad_unmute));

        // Skip pauses play and asks to confirm: the positive button resumes, the negative one ends
        // the ad.
        app.findViewById(R.id.api_video_skip_ad_btn).performClick();
        assertFalse(player().isPlaying());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.idle(200);
        assertTrue(player().isPlaying());
        View overlay = (View) app.findViewById(R.id.surfaceView).getParent();
        app.findViewById(R.id.api_video_skip_ad_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestApp.idle(0);
        // Confirming the skip detaches the overlay and releases the static player, and the events
        // show skip reported without close.
        assertNull(overlay.getParent());
        assertNull(player());

        loaded().playVideo(app);
        TestApp.idle(10100);
        // All three download and end-card views open the ad's link, and each click is reported to
        // the delegate.
        for (int id : new int[]{R.id.api_reward_ad_download, R.id.api_reward_completion_download, R.id.api_video_reward_completion}) {
            app.findViewById(id).performClick();
            Intent open = shadowOf(app).getNextStartedActivity();
            assertEquals("https://example.org/app", open.getDataString());
        }
        // Clicks are also sent to the answer's clickReports URL with an x parameter in the query.
        adServer.await("/report/click?x=");
        // Close reports close and removes the surface from the activity.
        app.findViewById(R.id.api_video_ad_close).performClick();
        assertEquals(List.of("success", "skip", "success", "click", "click", "click", "close"), events);
        assertNull(app.findViewById(R.id.surfaceView));
    }

    @Test
    public void theVideoZonePlaysThisAdAndPausesAndResumesWithTheApp() throws Exception {
        // With its first platform disabled, the video zone plays the common-API ad; unloading
        // first drops the ad loaded at launch so loadAd fetches a new one.
        ZYAdAggregate.instance().getZone("视频").zoneConfig.platformConfigs.get(0).enable = false;
        ZYAdAggregate.instance().getZone("视频").unload();
        ZYAdAggregate.instance().getZone("视频").loadAd();
        TestApp.waitFor(() -> ZYAGInitializer.isVideoAvalible("视频"));
        ShadowSurfaceView surface = Shadow.extract(app.findViewById(R.id.surfaceView));
        for (SurfaceHolder.Callback callback : surface.getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getFakeSurfaceHolder());
        }
        ZYAGInitializer.showVideo("视频");
        TestApp.idle(1000);
        assertTrue(player().isPlaying());
        // Pausing the activity pauses the player; resuming continues it without starting over, as
        // a position of at least 900 ms after about 1000 ms played shows.
        controller.pause();
        assertFalse(player().isPlaying());
        controller.resume();
        TestApp.idle(200);
        assertTrue(player().isPlaying());
        assertTrue(shadowOf(player()).getCurrentPositionRaw() >= 900);
    }

    @Override
    public void onLoadVideoSuccess(ZYAGCommonApiVideoLoader loader) {
        events.add("success");
    }

    @Override
    public void onLoadVideoFail(ZYAGCommonApiVideoLoader loader, String error) {
        events.add("fail:" + error);
    }

    @Override
    public void onClick(ZYAGCommonApiVideoLoader loader) {
        events.add("click");
    }

    @Override
    public void onClose(ZYAGCommonApiVideoLoader loader) {
        events.add("close");
    }

    @Override
    public void onSkip(ZYAGCommonApiVideoLoader loader) {
        events.add("skip");
    }
}
