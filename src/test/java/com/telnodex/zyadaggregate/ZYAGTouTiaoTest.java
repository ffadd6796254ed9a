/*
 * Tests the TouTiao adapters for the splash, reward video, interstitial, feed and banner zones
 * inside the launched app. Each test starts AppActivity through TestApp and attaches a Recorder
 * that logs zone callbacks as "event:zoneName" strings. It drives ads through the public
 * ZYAGInitializer calls, the zone object or the adapter's SDK callbacks, then checks views and the
 * recorded order. Some tests reach adapter fields by reflection to play SDK listener calls by
 * hand.
 */
package com.telnodex.zyadaggregate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.telnodex.zyadaggregate.thirdparty.ZYAGInitializer;
import com.telnodex.zyadaggregate.zyagtoutiao.CountDownView;
import com.telnodex.zyadaggregate.zyagtoutiao.ZYAGTouTiaoNativeAdapter;
import com.telnodex.zyadaggregate.zyagtoutiao.ZYAGTouTiaoSplashAdapter;

import org.brinetro.numberchain.R;
import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.TestApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;

/** The TouTiao platform's zones, as the app's start builds them from the settings. */
@RunWith(RobolectricTestRunner.class)
public class ZYAGTouTiaoTest {

    @Test
    public void splashShowsItsAdAndCountdownAndATapEndsItOnce() {
        // The recorder is made before launch because the splash shows during app start.
        TestApp.Recorder recorder = new TestApp.Recorder();
        ActivityController<AppActivity> app = TestApp.launch();
        FrameLayout container = app.get().findViewById(R.id.splash_container_wm);
        CountDownView skip = app.get().findViewById(R.id.countDownView);
        assertEquals(1, container.getChildCount());
        // The countdown starts at 5; the next test shows the splash ending 5000 ms later.
        assertEquals("跳过 5", skip.getText().toString());
        // Tapping skip removes the ad view and hides the countdown at once.
        skip.performClick();
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, skip.getVisibility());
        // Idling past the count, then pausing and resuming, checks that neither the timer nor the
        // return ends the splash again: completion is still counted once.
        TestApp.idle(15000);
        app.pause().resume();
        assertEquals(1, recorder.count("complete:开屏"));
        assertEquals(1, recorder.count("received:开屏"));
    }

    @Test
    public void splashEndsWhenTheCountEndsOrOnReturnAfterAPause() {
        TestApp.Recorder recorder = new TestApp.Recorder();
        ActivityController<AppActivity> app = TestApp.launch();
        // After 4000 ms the count has not ended; the fifth second completes the splash and empties
        // the container.
        TestApp.idle(4000);
        assertEquals(0, recorder.count("complete:开屏"));
        TestApp.idle(1000);
        assertEquals(1, recorder.count("complete:开屏"));
        assertEquals(0, ((FrameLayout) app.get().findViewById(R.id.splash_container_wm)).getChildCount());

        // A second launch paused and resumed before its count ends completes that splash on
        // return, for two completions in all.
        ActivityController<AppActivity> other = TestApp.launch();
        other.pause().resume();
        assertEquals(2, recorder.count("complete:开屏"));
    }

    @Test
    public void splashFallbackCompletesOnceAndNoAdOrEmptyIdsFail() {
        TestApp.launch();
        TestApp.Recorder recorder = new TestApp.Recorder();
        ZYAGAdZone zone = ZYAdAggregate.instance().getZone("开屏");
        zone.loadAd();
        // The adapter now loading is taken from the zone so its handler and timeout can be called
        // directly.
        ZYAGTouTiaoSplashAdapter splash = (ZYAGTouTiaoSplashAdapter) zone._requestingAdapter;
        // A message with what 1 and then a timeout both end the splash, yet only one complete
        // event is recorded.
        splash.handleMsg(Message.obtain(null, 1));
        splash.onTimeout();
        TestApp.idle(0);
        assertEquals(Arrays.asList("complete:开屏"), recorder.events);

        // Feeding the adapter a null splash ad counts as a platform failure; an emptied zone ID
        // then fails before any request, as AdZoneIdEmpty.
        zone.loadAd();
        ((ZYAGTouTiaoSplashAdapter) zone._requestingAdapter).onSplashAdLoad(null);
        zone.zoneConfig.platformConfigs.get(0).zoneId = "";
        zone.loadAd();
        assertEquals(Arrays.asList("complete:开屏", "PlatformAdFailed:开屏", "AdZoneIdEmpty:开屏"), recorder.events);
    }

    /** Records, on each receive, whether the zone reads its ad as available right then. */
    private static TestApp.Recorder availabilityRecorder() {
        return new TestApp.Recorder() {
            @Override
            public void onAdReceived(ZYAGAdPlatformConfig config) {
                events.add("received:" + ZYAdAggregate.instance().getZone(config.zoneName).isAdAvailable());
            }
        };
    }

    @Test
    public void rewardVideoShowsOnceThenCompletesAndLoadsTheNext() {
        TestApp.launch();
        TestApp.Recorder recorder = availabilityRecorder();
        // A video is loaded right after launch; showing it makes the zone unavailable at once,
        // before any completion.
        assertTrue(ZYAGInitializer.isVideoAvalible("视频"));
        ZYAGInitializer.showVideo("视频");
        assertFalse(ZYAGInitializer.isVideoAvalible("视频"));
        TestApp.idle(0);
        // Completion comes first, then the reload, which already counts as available when it is
        // received.
        assertEquals(Arrays.asList("complete:视频", "received:true"), recorder.events);
    }

    @Test
    public void rewardVideoSkippedAndClosedReportsOneSkipNoCompletionAndLoadsTheNext() throws Exception {
        TestApp.launch();
        TestApp.Recorder recorder = new TestApp.Recorder();
        // The loaded adapter's SDK ad object is taken by reflection to get at its listener.
        ZYAGAdPlatformAdapter adapter = ZYAdAggregate.instance().getZone("视频")._nextPlatformAdapter;
        Field ad = adapter.getClass().getDeclaredField("mttRewardVideoAd");
        ad.setAccessible(true);
        Field listener = TTRewardVideoAd.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The test plays the ad through the adapter's listener; the stand-in's own play goes nowhere.
        TTRewardVideoAd video = (TTRewardVideoAd) ad.get(adapter);
        TTRewardVideoAd.RewardAdInteractionListener player = (TTRewardVideoAd.RewardAdInteractionListener) listener.get(video);
        // The adapter's own listener is kept to be called by hand, while the ad's listener slot
        // gets a proxy returning null for every call, so showVideo triggers no callbacks of its
        // own.
        video.setRewardAdInteractionListener((TTRewardVideoAd.RewardAdInteractionListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{TTRewardVideoAd.RewardAdInteractionListener.class}, (proxy, method, args) -> null));
        ZYAGInitializer.showVideo("视频");
        // Show, skip, close: the expected events show one skip, no completion, then the reload.
        player.onAdShow();
        player.onSkippedVideo();
        player.onAdClose();
        TestApp.idle(0);
        assertEquals(Arrays.asList("skipped:视频", "received:视频"), recorder.events);
    }

    @Test
    public void interstitialCompletesOnceThenLoadsTheNext() {
        TestApp.launch();
        TestApp.Recorder recorder = availabilityRecorder();
        // As with video, the interstitial is available once loaded and not after it is shown.
        assertTrue(ZYAGInitializer.isInterstitialAvalible("插屏"));
        ZYAGInitializer.showInterstitial("插屏");
        assertFalse(ZYAGInitializer.isInterstitialAvalible("插屏"));
        TestApp.idle(0);
        assertEquals(Arrays.asList("complete:插屏", "received:true"), recorder.events);
    }

    @Test
    public void feedFailsOnAnEmptyListOrAnSdkErrorAndTheZoneMovesOn() {
        TestApp.launch();
        TestApp.Recorder recorder = new TestApp.Recorder();
        ZYAGAdZone zone = ZYAdAggregate.instance().getZone("信息流");
        // An empty ad list from the SDK counts as a platform failure, and so does the load after
        // the zone ID is emptied.
        zone.loadAd();
        ((ZYAGTouTiaoNativeAdapter) zone._requestingAdapter).onFeedAdLoad(new ArrayList<>());
        TestApp.idle(0);
        ZYAGAdPlatformConfig config = zone.zoneConfig.platformConfigs.get(0);
        config.zoneId = "";
        zone.loadAd();
        TestApp.idle(0);
        assertEquals(Arrays.asList("PlatformAdFailed:信息流", "PlatformAdFailed:信息流"), recorder.events);
        // Restoring a valid zone ID lets a later retry within 10000 ms receive an ad, exactly
        // once.
        config.zoneId = "945001005";
        TestApp.idle(10000);
        assertEquals(1, recorder.count("received:信息流"));
    }

    @Test
    public void bannerShowsHidesAndRefreshesAfterItsDelayOnlyWhileShown() throws Exception {
        TestApp.launch();
        TestApp.Recorder recorder = new TestApp.Recorder();
        ZYAGBannerAdZone zone = (ZYAGBannerAdZone) ZYAdAggregate.instance().getZone("banner");
        ZYAGAdPlatformBannerAdapter banner = (ZYAGAdPlatformBannerAdapter) zone._nextPlatformAdapter;
        // The delay is changed on the config the adapter holds, before the banner is first shown.
        banner.getConfig().delay = 0;
        ZYAGInitializer.showBannner("banner");
        View view = banner.getBannerView();
        assertEquals(View.VISIBLE, view.getVisibility());
        // The banner view hangs in the activity window: its root is the window's decor view.
        assertSame(AppActivity.instance.getWindow().getDecorView(), view.getRootView());
        // Hiding sets the view to GONE and leaves it attached.
        ZYAGInitializer.hideBanner("banner");
        assertEquals(View.GONE, view.getVisibility());
        // Six seconds hidden bring no refresh: only the first display is recorded.
        TestApp.waitAndIdle(6000);
        assertEquals(Arrays.asList("display:banner"), recorder.events);

        // Shown again, the banner refreshes: the old ad completes, a new one is received and
        // displayed, and the old view is detached.
        ZYAGInitializer.showBannner("banner");
        Thread.sleep(4000);
        TestApp.waitFor(() -> recorder.events.size() == 4);
        assertEquals(Arrays.asList("display:banner", "complete:banner", "received:banner", "display:banner"), recorder.events);
        assertNull(view.getParent());
        // The current adapter is now the newly received one, and its view is visible.
        assertEquals(View.VISIBLE, ((ZYAGAdPlatformBannerAdapter) zone._currentPlatformAdapter).getBannerView().getVisibility());
    }
}
